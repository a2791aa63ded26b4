package com.privavik.eclipse.easie.jetty;

import com.privavik.eclipse.core.PrivavikPlugin;

import java.io.File;

import org.eclipse.core.runtime.IPluginDescriptor;

/**
 * Base launcher plug-in of the Jetty servers: its subclass sets the bundle with the names and prompts.
 */
public class JettyLauncherPlugin extends PrivavikPlugin {

	private static JettyLauncherPlugin plugin;

	public JettyLauncherPlugin(IPluginDescriptor theDescriptor) {
		super(theDescriptor);
		// The first instance becomes the shared one.
		if (plugin == null)
			plugin = this;
	}

	/**
	 * Checks that the Jetty home is an existing folder.
	 * 
	 * @return null when configured, else the prompt of the missing setting
	 */
	public String isConfigured() {
		String jettyHome = getPreferenceStore().getString("JETTY_HOME");
		if (jettyHome.length() == 0 || !new File(jettyHome).isDirectory())
			return getResourceString("prompt.jettyhome");
		return null;
	}

	/**
	 * Returns the shared instance.
	 */
	public static JettyLauncherPlugin getInstance() {
		return plugin;
	}
}
