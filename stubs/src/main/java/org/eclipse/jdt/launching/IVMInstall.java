/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.jdt.launching;

import java.io.File;

public interface IVMInstall {
	String getId();

	String getName();

	void setName(String name);

	File getInstallLocation();

	void setInstallLocation(File location);
}
