/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.jdt.core;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public final class JavaCore {
	public static final String NATURE_ID = "org.eclipse.jdt.core.javanature";

	private static final Map<String, IPath> VARIABLES = new HashMap<String, IPath>();

	private JavaCore() {
	}

	public static IJavaProject create(final IProject project) {
		return () -> project;
	}

	/** Null when the variable is not defined. */
	public static IPath getClasspathVariable(String name) {
		synchronized (VARIABLES) {
			return VARIABLES.get(name);
		}
	}

	public static void setClasspathVariable(String name, IPath path, IProgressMonitor monitor)
			throws JavaModelException {
		synchronized (VARIABLES) {
			VARIABLES.put(name, path);
		}
	}
}
