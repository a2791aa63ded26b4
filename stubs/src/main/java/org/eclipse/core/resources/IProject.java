/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IProject {
	String getName();

	boolean exists();

	boolean isOpen();

	void open(IProgressMonitor monitor);

	void close(IProgressMonitor monitor);

	boolean hasNature(String natureId) throws CoreException;
}
