package com.privavik.eclipse.easie.tomcat7;

import com.privavik.eclipse.easie.tomcat.TomcatLauncherPlugin;

import java.util.PropertyResourceBundle;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPluginDescriptor;

public class Tomcat7LauncherPlugin extends TomcatLauncherPlugin {

	private static Tomcat7LauncherPlugin plugin;

	public Tomcat7LauncherPlugin(IPluginDescriptor theDescriptor) {
		super(theDescriptor);
		// Set before anything calls getInstance(), including the static fields of Tomcat7.
		plugin = this;
		setLocalResourceBundle(PropertyResourceBundle.getBundle(Tomcat7Constant.PROPERTY_FILENAME_ROOT));
	}

	/**
	 * Returns the shared instance.
	 */
	public static Tomcat7LauncherPlugin getInstance() {
		return plugin;
	}

	/**
	 * Registers Tomcat 7 with EASIECore.
	 */
	public void startup() throws CoreException {
		super.startup();
		Tomcat7.getDefault();
	}
}
