/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.debug.core;

import java.util.List;

public interface ILaunchConfigurationWorkingCopy extends ILaunchConfiguration {
	void setAttribute(String name, String value);

	void setAttribute(String name, boolean value);

	void setAttribute(String name, int value);

	void setAttribute(String name, List<String> value);
}
