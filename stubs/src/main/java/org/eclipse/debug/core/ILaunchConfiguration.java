/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.debug.core;

public interface ILaunchConfiguration {
	String getName();

	String getAttribute(String name, String defaultValue);

	boolean getAttribute(String name, boolean defaultValue);

	int getAttribute(String name, int defaultValue);
}
