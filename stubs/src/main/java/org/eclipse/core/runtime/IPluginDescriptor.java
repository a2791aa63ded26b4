/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.core.runtime;

import java.net.URL;

public interface IPluginDescriptor {
	String getUniqueIdentifier();

	URL getInstallURL();
}
