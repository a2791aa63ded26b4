package com.privavik.eclipse.ws.xfire;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * The web-service frameworks contributed to the host, in the order of their contributions.
 */
public class WSFrameworkManager {

	public static final String EXTENSION_POINT_ID = XFireCore.PLUGIN_ID + ".wsframeworks";

	private final List<IWebServiceFramework> frameworks = new ArrayList<IWebServiceFramework>();

	/**
	 * Reads the frameworks (elements with an id and a name) contributed to EXTENSION_POINT_ID.
	 */
	public void loadContributions() {
		IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(
				EXTENSION_POINT_ID);
		frameworks.clear();
		for (int i = 0; i < elements.length; i++) {
			final String id = elements[i].getAttribute("id");
			final String name = elements[i].getAttribute("name");
			frameworks.add(new IWebServiceFramework() {
				public String getId() {
					return id;
				}

				public String getName() {
					return name;
				}
			});
		}
	}

	public IWebServiceFramework[] getFrameworks() {
		return frameworks.toArray(new IWebServiceFramework[frameworks.size()]);
	}
}
