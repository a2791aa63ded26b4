/*
 * Describes the Jetty 6 server to the EASIE core. Its type name, id and display name come from the
 * launcher plug-in's resource strings, which are read once when the class loads. A lazily created
 * default instance is registered with the core on first request. Manager requests hand the plug-in
 * to a new Jetty6Manager.
 */
package com.privavik.eclipse.easie.jetty6;

import com.privavik.eclipse.core.PrivavikPlugin;
import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.jetty.Jetty;
import com.privavik.eclipse.easie.jetty.JettyManager;

/**
 * Jetty 6 server configuration encapsulates jetty6-specific EASIE settings
 */
public class Jetty6 extends Jetty {
	
	/**
	 * These are resolved when the class is initialized, so the plug-in constructor must already
	 * have stored its instance; before that, getInstance() returns null.
	 */
	private static String TYPE_NAME = Jetty6LauncherPlugin.getInstance().getResourceString("Jetty6_server_typename");
	private static String DEFAULT_INST_ID = Jetty6LauncherPlugin.getInstance().getResourceString("Jetty6_server_defaultinstanceid");
	private static String DEFAULT_INST_NAME = Jetty6LauncherPlugin.getInstance().getResourceString("Jetty6_server_defaultinstancename");
	
	public Jetty6() {
		super(Jetty6LauncherPlugin.getInstance());
	}

	private static Jetty6 defaultInstance;
	/**
	 * Only the first call creates and registers the shared instance; later calls return the same
	 * object without registering it again.
	 */
	public static Jetty6 getDefault() {
		if (defaultInstance == null) {
			defaultInstance = new Jetty6();
			EASIECore.getDefault().registerServer(defaultInstance);
		}
		return defaultInstance;
	}

	public String getTypeName() {
		return TYPE_NAME;
	}

	public String getId() {
		return DEFAULT_INST_ID;
	}
	
	public String getName() {
		return DEFAULT_INST_NAME;
	}

	public PrivavikPlugin getLauncherPlugin() {
		return Jetty6LauncherPlugin.getInstance();
	}

	/**
	 * Returns the id of preference page containing launch settings for this server plug-in
	 */
	public String getPreferenceRoot() {
		return "com.privavik.eclipse.easie.jetty6.preferencepage";
	}

	protected JettyManager getManager() {
		// Builds a new manager on every call rather than reusing one.
		return new Jetty6Manager(getPlugin());
	}
	
	@Override
	public boolean isSupportsContextDeployment() {
		return true;
	}
}
