/*
 * Defines the WebLogic 6 server type, taking its type name, id and display name from the launcher
 * plugin's resource strings. A single shared instance is created on first request and registered
 * with the core.
 */
package com.privavik.eclipse.easie.weblogic6;

import com.privavik.eclipse.core.PrivavikPlugin;
import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.weblogic.WeblogicServer;

public class Weblogic6 extends WeblogicServer {

	/**
	 * These are read when the class is first initialized, so the launcher plugin instance must
	 * already be available by then.
	 */
	private static String TYPE_NAME = Weblogic6LauncherPlugin
			.getInstance()
			.getResourceString("Weblogic6_server_typename");

	private static String DEFAULT_INST_ID = Weblogic6LauncherPlugin
			.getInstance()
			.getResourceString("Weblogic6_server_defaultinstanceid");

	private static String DEFAULT_INST_NAME = Weblogic6LauncherPlugin
			.getInstance()
			.getResourceString("Weblogic6_server_defaultinstancename");

	private static Weblogic6 defaultInstance;

	public static WeblogicServer getDefault() {
		// Registration happens only when the shared instance is first built, so later calls get
		// the same object without registering again.
		if (defaultInstance == null) {
			defaultInstance = new Weblogic6();
			EASIECore.getDefault().registerServer(defaultInstance);
		}
		return defaultInstance;
	}

	public Weblogic6() {
		super(Weblogic6LauncherPlugin.getInstance());
	}

	public String getTypeName() {
		return TYPE_NAME;
	}

	@Override
	public String getId() {
		return DEFAULT_INST_ID;
	}

	public String getName() {
		return DEFAULT_INST_NAME;
	}

	public PrivavikPlugin getLauncherPlugin() {
		return Weblogic6LauncherPlugin.getInstance();
	}

	public String getPackagedDeploymentLocation() {
		// For example, a domain directory of "/opt/bea" and a domain name of "mydomain" give
		// "/opt/bea/config/mydomain/applications".
		return getPreferences().getString("DOMAIN_DIRECTORY") + "/config/" + getPreferences().getString("DOMAIN_NAME") + "/applications";
	}

	public String getPreferenceRoot() {
		return "com.privavik.eclipse.easie.weblogic6.preferencepage";
	}

}
