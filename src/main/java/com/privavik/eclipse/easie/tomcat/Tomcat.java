/*
 * Base of the Tomcat servers: checks the plug-in's settings, then starts or stops Tomcat through a
 * TomcatManager while tracking the server state.
 */
package com.privavik.eclipse.easie.tomcat;

import com.privavik.eclipse.core.PrivavikCoreException;
import com.privavik.eclipse.easie.core.AppServer;

import org.eclipse.core.runtime.CoreException;

public abstract class Tomcat extends AppServer {

	private TomcatLauncherPlugin plugin;

	public Tomcat(TomcatLauncherPlugin thePlugin) {
		plugin = thePlugin;
	}

	/**
	 * A fresh manager is made per call and holds only the plug-in, so nothing is kept between
	 * start and stop.
	 */
	protected TomcatManager getTomcatManager() {
		return new TomcatManager(plugin);
	}

	public void validateConfiguration() throws PrivavikCoreException {
		String error = plugin.isConfigured();
		if (error != null) {
			throw new PrivavikCoreException(error);
		}
	}

	public void start(boolean isDebug) throws PrivavikCoreException {
		validateConfiguration();
		setServerState(STATE_STARTING);
		try {
			getTomcatManager().start(getId(), isDebug, getName());
		} catch (CoreException e) {
			throw new PrivavikCoreException(e);
		}
		setServerState(STATE_STARTED);
	}

	/**
	 * Failures are logged, not thrown.
	 */
	public void shutdown() {
		try {
			// An unconfigured server is not stopped; the missing-setting prompt ends up in the
			// log.
			validateConfiguration();
			setServerState(STATE_STOPPING);
			getTomcatManager().stop(getId(), getName());
			setServerState(STATE_STOPPED);
		} catch (Exception e) {
			plugin.log("Error stopping " + getName() + ": " + e.getMessage());
		}
	}
}
