package com.privavik.eclipse.ws.xfire;

import org.eclipse.core.resources.IProject;

/**
 * A workspace project with the XFire nature.
 */
public class XFireProject {

	private final IProject project;

	public XFireProject(IProject project) {
		this.project = project;
	}

	public IProject getProject() {
		return project;
	}
}
