/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.debug.core;

public interface ILaunchConfigurationType {
	ILaunchConfigurationWorkingCopy newInstance(Object container, String name);
}
