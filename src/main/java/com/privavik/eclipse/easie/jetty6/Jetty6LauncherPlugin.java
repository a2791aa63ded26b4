/*
 * Entry point of the Jetty 6 plug-in. The constructor stores itself as the static instance, loads
 * its own resource bundle and moves preferences over from the generic Jetty plug-in when needed.
 * Startup then creates and registers the default Jetty 6 server.
 */
package com.privavik.eclipse.easie.jetty6;

import com.privavik.eclipse.easie.jetty.JettyLauncherPlugin;

import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPluginDescriptor;

public class Jetty6LauncherPlugin extends JettyLauncherPlugin {
	private static Jetty6LauncherPlugin plugin;
	
	public Jetty6LauncherPlugin(IPluginDescriptor theDescriptor) {
		super(theDescriptor);
		// Assigned first so that Jetty6's static resource lookups find this plug-in through
		// getInstance().
		plugin = this;
		// If the bundle is missing, the exception skips both the bundle and the preference
		// migration, because they share this try block.
		try {
			setLocalResourceBundle(PropertyResourceBundle.getBundle("com.privavik.eclipse.easie.jetty6.configuration"));
			migratePreferencesToSubclassStoreIfNeeded(
	 				JettyLauncherPlugin.getInstance().getPluginPreferences(), getPluginPreferences());
		} catch (MissingResourceException e) {
		}
	}

	public static JettyLauncherPlugin getInstance() {
		return plugin;
	}
	
    public void startup() throws CoreException {
    	super.startup();
		// Runs after super.startup() so the base plug-in is ready before the server registers
		// itself with the core.
		Jetty6.getDefault(); // force instantiation
    }
}
