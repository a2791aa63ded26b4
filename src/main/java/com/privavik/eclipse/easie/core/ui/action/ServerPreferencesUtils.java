package com.privavik.eclipse.easie.core.ui.action;

import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jface.preference.IPreferenceStore;

public class ServerPreferencesUtils {

	/** The preference under which the JVM pages save the chosen JDK's name. */
	public static final String JDK_NAME = "JDK_NAME";

	/**
	 * The JDK name the JVM page saved, else the default VM's name.
	 */
	public static String getJDKInstallationName(IPreferenceStore store) {
		String name = store.getString(JDK_NAME);
		return name.length() > 0 ? name : JavaRuntime.getDefaultVMInstall().getName();
	}
}
