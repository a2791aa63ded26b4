/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.core.runtime;


import java.net.URL;

import org.osgi.framework.BundleContext;

/**
 * A legacy plug-in. One made without a descriptor takes its class's package name as id; every plug-in's install
 * location is system property osgi.install.area (default: the working directory).
 */
public abstract class Plugin {
	private final IPluginDescriptor descriptor;
	private final Preferences preferences = new Preferences();

	public Plugin() {
		this(null);
	}

	public Plugin(IPluginDescriptor descriptor) {
		if (descriptor == null) {
			final String id = getClass().getPackage().getName();
			descriptor = new IPluginDescriptor() {
				public String getUniqueIdentifier() {
					return id;
				}

				public URL getInstallURL() {
					return Platform.getInstallURL();
				}
			};
		}
		this.descriptor = descriptor;
	}

	public void startup() throws CoreException {
	}

	public void start(BundleContext context) throws Exception {
		startup();
	}

	public void stop(BundleContext context) throws Exception {
	}

	public final IPluginDescriptor getDescriptor() {
		return descriptor;
	}

	public Preferences getPluginPreferences() {
		return preferences;
	}

	public ILog getLog() {
		return new ILog() {
			public void log(IStatus status) {
				System.err.println(descriptor.getUniqueIdentifier() + ": " + status.getMessage());
				if (status.getException() != null)
					status.getException().printStackTrace();
			}
		};
	}
}
