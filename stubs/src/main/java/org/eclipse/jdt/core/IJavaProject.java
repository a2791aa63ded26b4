/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.jdt.core;

import org.eclipse.core.resources.IProject;

public interface IJavaProject {
	IProject getProject();
}
