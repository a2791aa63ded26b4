/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.core.runtime;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.net.URL;

import org.osgi.framework.Bundle;

public final class Platform {
	public static final String OS_WIN32 = "win32";

	private Platform() {
	}

	/** A bundle is installed when its id is listed in system property osgi.bundles, as Eclipse's config.ini does. */
	public static Bundle getBundle(final String id) {
		String bundles = System.getProperty("osgi.bundles", "");
		for (String entry : bundles.split(",")) {
			if (entry.trim().split("@")[0].equals(id)) {
				return (Bundle) Proxy.newProxyInstance(Bundle.class.getClassLoader(), new Class[] { Bundle.class },
						(proxy, method, args) -> method.getName().equals("getSymbolicName") ? id
								: method.getName().equals("toString") ? id : null);
			}
		}
		return null;
	}

	public static String getOS() {
		return System.getProperty("os.name").toLowerCase().startsWith("windows") ? OS_WIN32 : "linux";
	}

	public static IExtensionRegistry getExtensionRegistry() {
		return new ExtensionRegistry();
	}

	static URL getInstallURL() {
		try {
			return new File(System.getProperty("osgi.install.area", ".")).getAbsoluteFile().toURI().toURL();
		} catch (MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}
}
