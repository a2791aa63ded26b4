package com.privavik.eclipse.easie.sun;

import com.privavik.eclipse.core.PrivavikPlugin;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.ui.IStartup;

/**
 * Base launcher plug-in of the Sun servers, started early by the workbench; subclasses create their servers in
 * earlyStartup().
 */
public class SunLauncherPlugin extends PrivavikPlugin implements IStartup {

	private static SunLauncherPlugin plugin;

	public SunLauncherPlugin(IPluginDescriptor theDescriptor) {
		super(theDescriptor);
		// The first instance becomes the shared one.
		if (plugin == null)
			plugin = this;
	}

	/**
	 * Returns the shared instance.
	 */
	public static SunLauncherPlugin getInstance() {
		return plugin;
	}

	/**
	 * @see org.eclipse.ui.IStartup#earlyStartup()
	 */
	public void earlyStartup() {
	}
}
