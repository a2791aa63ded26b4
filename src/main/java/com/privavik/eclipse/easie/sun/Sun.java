package com.privavik.eclipse.easie.sun;

import com.privavik.eclipse.core.PrivavikCoreException;
import com.privavik.eclipse.easie.core.AppServer;

import org.eclipse.core.runtime.IPath;

/**
 * Base of the Sun servers.
 */
public abstract class Sun extends AppServer {

	public Sun(SunLauncherPlugin thePlugin) {
	}

	protected abstract SunManager getManager();

	/**
	 * Called after a module was deployed to the server; subclasses make the server take it.
	 */
	public void afterDeployment(IPath deploymentPath, boolean isExploded, int projectType)
			throws PrivavikCoreException {
	}
}
