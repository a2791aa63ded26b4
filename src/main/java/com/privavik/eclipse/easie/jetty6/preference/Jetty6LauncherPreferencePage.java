/*
 * Jetty launch-settings page bound to the Jetty 6 plug-in and its preference store.
 */
package com.privavik.eclipse.easie.jetty6.preference;

import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.core.IAppServer;
import com.privavik.eclipse.easie.jetty.JettyLauncherPlugin;
import com.privavik.eclipse.easie.jetty.preference.JettyLauncherPreferencePage;
import com.privavik.eclipse.easie.jetty6.Jetty6;
import com.privavik.eclipse.easie.jetty6.Jetty6LauncherPlugin;

/**
 * Page for the Jetty 6 launch settings
 */
public class Jetty6LauncherPreferencePage extends JettyLauncherPreferencePage {

	protected void initPreferenceStore() {
		setPreferenceStore(getPlugin().getPreferenceStore());
	}

	protected JettyLauncherPlugin getPlugin() {
		return Jetty6LauncherPlugin.getInstance();
	}

	protected IAppServer getServer() {
		// Looks the server up by Jetty6's default id; EASIECore returns null when nothing is
		// registered under that id.
		return EASIECore.getDefault().getServer(Jetty6.getDefault().getId());
	}
}
