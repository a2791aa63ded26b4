package com.privavik.eclipse.easie.sun;

/**
 * Base of the managers that start and stop the Sun servers for their launcher plug-in.
 */
public class SunManager {

	private SunLauncherPlugin plugin;

	public SunManager(SunLauncherPlugin thePlugin) {
		plugin = thePlugin;
	}

	public SunLauncherPlugin getPlugin() {
		return plugin;
	}
}
