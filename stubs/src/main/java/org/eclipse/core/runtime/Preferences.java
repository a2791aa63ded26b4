/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.core.runtime;

import java.util.Properties;

/** A plug-in's preferences, kept in memory. */
public class Preferences {
	private final Properties values = new Properties();

	public boolean contains(String name) {
		return values.containsKey(name);
	}

	public String getString(String name) {
		return values.getProperty(name, "");
	}

	public void setValue(String name, String value) {
		values.setProperty(name, value);
	}

	public String[] propertyNames() {
		return values.stringPropertyNames().toArray(new String[0]);
	}
}
