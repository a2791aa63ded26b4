package com.privavik.eclipse.easie.core;

import com.privavik.eclipse.core.PrivavikCoreException;

import org.eclipse.core.runtime.IPath;

/**
 * A server told of each deployment made to it.
 */
public interface IRuntimeLauncher {

	void afterDeployment(IPath deploymentPath, boolean isExploded, int projectType) throws PrivavikCoreException;
}
