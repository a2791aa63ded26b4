package com.privavik.eclipse.easie.sun;

import com.privavik.eclipse.core.PrivavikPlugin;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.ui.IStartup;

/**
 * Base launcher plug-in of the Sun servers, started early by the workbench; subclasses create their servers in
 * earlyStartup().
 */
public class SunLauncherPlugin extends PrivavikPlugin implements IStartup {

	public SunLauncherPlugin(IPluginDescriptor theDescriptor) {
		super(theDescriptor);
	}

	/**
	 * @see org.eclipse.ui.IStartup#earlyStartup()
	 */
	public void earlyStartup() {
	}
}
