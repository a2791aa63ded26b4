package com.privavik.eclipse.easie.sunwebserver7;

import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.sunwebserver.SunWebserver;
import com.privavik.eclipse.easie.sunwebserver.SunWebserverLauncherPlugin;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Sun Java System Web Server 7
 */
public class SunWebserver7 extends SunWebserver {

	/**
	 * Read when the class loads, so the launcher plug-in must already exist.
	 */
	private static String TYPE_NAME = SunWebserverLauncherPlugin.getInstance().getResourceString("SunWebserver7_server_typename"); //$NON-NLS-1$
	private static String DEFAULT_INST_ID = SunWebserverLauncherPlugin.getInstance().getResourceString("SunWebserver7_server_defaultinstanceid"); //$NON-NLS-1$
	private static String DEFAULT_INST_NAME = SunWebserverLauncherPlugin.getInstance().getResourceString("SunWebserver7_server_defaultinstancename"); //$NON-NLS-1$

	private static SunWebserver7 defaultInstance;

	public SunWebserver7() {
		super(SunWebserverLauncherPlugin.getInstance());
	}

	public static SunWebserver7 getDefault() {
		// Created and registered with EASIECore on the first call only.
		if (defaultInstance == null) {
			defaultInstance = new SunWebserver7();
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

	/**
	 * Returns the id of preference page containing launch settings for this server plug-in
	 */
	public String getPreferenceRoot() {
		return "com.privavik.eclipse.easie.sunwebserver7.preferencepage"; //$NON-NLS-1$
	}

	protected IPreferenceStore getPreferenceStore() {
		return getLauncherPlugin().getPreferenceStore();
	}

	protected String getAdminServiceName() {
		return getLauncherPlugin().getResourceString("SunWebserver7_admin_service_name"); //$NON-NLS-1$
	}
}
