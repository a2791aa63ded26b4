package com.privavik.eclipse.j2eedt.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

/**
 * The J2EE development core: the workspace's Java projects.
 */
public class J2EECore {

	private static final J2EECore DEFAULT = new J2EECore();

	public static J2EECore getDefault() {
		return DEFAULT;
	}

	/**
	 * The open workspace projects with the Java nature.
	 */
	public IJavaProject[] getJavaProjects() {
		List<IJavaProject> result = new ArrayList<IJavaProject>();
		IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		for (int i = 0; i < projects.length; i++) {
			try {
				if (projects[i].hasNature(JavaCore.NATURE_ID))
					result.add(JavaCore.create(projects[i]));
			} catch (CoreException e) {
				// a closed project: no Java project for now
			}
		}
		return result.toArray(new IJavaProject[result.size()]);
	}
}
