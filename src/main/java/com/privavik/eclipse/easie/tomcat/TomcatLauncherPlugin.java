package com.privavik.eclipse.easie.tomcat;

import com.privavik.eclipse.core.JavaVMUtility;
import com.privavik.eclipse.core.PrivavikPlugin;
import com.privavik.eclipse.easie.core.ui.action.ServerPreferencesUtils;

import java.io.File;
import java.util.PropertyResourceBundle;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.jdt.launching.IVMInstall;
import org.eclipse.jface.preference.IPreferenceStore;

public class TomcatLauncherPlugin extends PrivavikPlugin {

	private static TomcatLauncherPlugin plugin;

	public TomcatLauncherPlugin(IPluginDescriptor theDescriptor) {
		super(theDescriptor);
		// The first instance becomes the shared one.
		if (plugin == null) {
			plugin = this;
		}
		setResourceBundle(PropertyResourceBundle.getBundle(TomcatConstant.PROPERTY_FILENAME_ROOT));
	}

	/**
	 * Returns null when ready, or the prompt for the first failing check: home, base, temp, then
	 * the chosen JDK.
	 */
	public String isConfigured() {
		IPreferenceStore store = getPreferenceStore();
		if (!new File(store.getString(TomcatConstant.TOMCAT_HOME_KEY)).isDirectory())
			return getResourceString(TomcatConstant.TOMCAT_HOME_PROMPT_KEY);
		if (!new File(store.getString(TomcatConstant.TOMCAT_BASE_KEY)).isDirectory())
			return getResourceString(TomcatConstant.TOMCAT_BASE_PROMPT_KEY);
		if (!new File(store.getString(TomcatConstant.TOMCAT_TEMP_KEY)).isDirectory())
			return getResourceString(TomcatConstant.TOMCAT_TEMP_PROMPT_KEY);
		if (!isValidVM(JavaVMUtility.getVMInstall(ServerPreferencesUtils.getJDKInstallationName(store))))
			return getResourceString(TomcatConstant.JDK_PROMPT_KEY);
		return null;
	}

	/**
	 * Accepts a VM whose install folder exists.
	 */
	protected boolean isValidVM(IVMInstall vmInstall) {
		return vmInstall.getInstallLocation() != null && vmInstall.getInstallLocation().isDirectory();
	}

	/**
	 * Returns the shared instance.
	 */
	public static TomcatLauncherPlugin getInstance() {
		return plugin;
	}
}
