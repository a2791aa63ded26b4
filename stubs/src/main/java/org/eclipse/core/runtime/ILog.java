/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.core.runtime;

public interface ILog {
	void log(IStatus status);
}
