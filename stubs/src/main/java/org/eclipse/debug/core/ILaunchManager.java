/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.debug.core;

public interface ILaunchManager {
	String RUN_MODE = "run";
	String DEBUG_MODE = "debug";

	ILaunch[] getLaunches();

	void addLaunch(ILaunch launch);

	ILaunchConfigurationType getLaunchConfigurationType(String id);
}
