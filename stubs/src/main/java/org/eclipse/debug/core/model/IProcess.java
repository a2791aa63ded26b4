/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.debug.core.model;

import org.eclipse.debug.core.ILaunch;

public interface IProcess {
	String ATTR_CMDLINE = "org.eclipse.debug.core.ATTR_CMDLINE";

	String getLabel();

	ILaunch getLaunch();

	boolean isTerminated();

	void terminate();

	String getAttribute(String key);

	void setAttribute(String key, String value);
}
