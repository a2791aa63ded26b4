/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.debug.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A launch configuration working copy holding its attributes. */
class LaunchConfiguration implements ILaunchConfigurationWorkingCopy {
	private final String name;
	private final Map<String, Object> attributes = new HashMap<String, Object>();

	LaunchConfiguration(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * An attribute stored under another type makes these casts throw ClassCastException, where
	 * Eclipse throws CoreException.
	 */
	public String getAttribute(String key, String defaultValue) {
		return (String) attributes.getOrDefault(key, defaultValue);
	}

	public boolean getAttribute(String key, boolean defaultValue) {
		return (Boolean) attributes.getOrDefault(key, defaultValue);
	}

	public int getAttribute(String key, int defaultValue) {
		return (Integer) attributes.getOrDefault(key, defaultValue);
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public void setAttribute(String key, boolean value) {
		attributes.put(key, value);
	}

	public void setAttribute(String key, int value) {
		attributes.put(key, value);
	}

	public void setAttribute(String key, List<String> value) {
		attributes.put(key, new ArrayList<String>(value));
	}
}
