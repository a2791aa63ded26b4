/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.core.runtime;

public interface IExtensionRegistry {
	/** The elements contributed to the extension point of that full id. */
	IConfigurationElement[] getConfigurationElementsFor(String extensionPointId);
}
