package com.privavik.eclipse.easie.sunwebserver;

import com.privavik.eclipse.easie.sun.SunLauncherPlugin;
import com.privavik.eclipse.easie.sunwebserver7.SunWebserver7;

import java.io.File;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.jface.preference.IPreferenceStore;

public class SunWebserverLauncherPlugin extends SunLauncherPlugin {
		
	private static SunWebserverLauncherPlugin plugin;
	private ResourceBundle localResourceBundle;
	
	/**
	 * Constructor.
	 */
	public SunWebserverLauncherPlugin(IPluginDescriptor theDescriptor) {
		super(theDescriptor);

		// The first constructed instance becomes the shared one; later instances never replace it.
		if (plugin == null)
			plugin = this;
		
		try {
			// This fills the superclass bundle, and the local bundle stays null unless
			// setLocalResourceBundle is called. If the bundle is missing, the exception skips the
			// preference migration too.
			setResourceBundle(PropertyResourceBundle.getBundle(
					SunWebserverConstant.PROPERTY_FILENAME_ROOT)); 
			// migrate the base launcher plugin's preferences now
			migratePreferencesToSubclassStoreIfNeeded(SunLauncherPlugin.getInstance().getPluginPreferences(), getPluginPreferences());
		} catch (MissingResourceException ex) {
			log("Can't find resource bundle '" + //$NON-NLS-1$
					SunWebserverConstant.PROPERTY_FILENAME_ROOT + 
					"'. Exception: " + ex); //$NON-NLS-1$
		}
		
		
	}
	
	/**
	 * Get the string from the bundle
	 * 
	 * @param theKey  String key to messages in the bundle
	 * @return  Translated string or the key if no entry found
	 */
	public String getResourceString(String theKey) {	
		// The key doubles as the default, so an unknown key comes back unchanged.
		return getResourceString(theKey, theKey);
	}	
		
	/**
	 * Get the string from the local bundle, falling back to the
	 * superclass bundle.
	 * 
	 * @param theKey  String key to messages in the bundle
	 * @param theDefaultValue  value to return if a resource
	 * 	is not found in the local or superclass string bundles 
	 * @return  Translated string or the default value if no entry found
	 */
	public String getResourceString(String theKey, String theDefaultValue) {
		String result = null;
		
		try {
			// Lookup order is the local bundle, then the superclass bundle, then theDefaultValue.
			// A key missing from one bundle falls through to the next.
			result = (getLocalResourceBundle() != null) ?
					getLocalResourceBundle().getString(theKey) : null;
		} catch (MissingResourceException stringException) {}

		if (result == null) {
			result = getSuperResourceString(theKey, theDefaultValue);
		}
		
		// in case superclass resource bundle is null, return default value
		return (result != null) ? result : theDefaultValue;
	}
	
	/**
	 * Get the string from the superclass resource bundle
	 * 
	 * @param theKey  String key to messages in the bundle
	 * @param theDefaultValue
	 * @return  Translated string or the default value if no entry found
	 */
	public String getSuperResourceString(String theKey, String theDefaultValue) {
		String result = theDefaultValue;
		try {
			result = (getResourceBundle() != null) ?
					getResourceBundle().getString(theKey) : theDefaultValue;
		} catch (MissingResourceException stringException) {
		}
		return result;
	}	
	
	/**
	 * Get the local resource bundle
	 * 
	 * @return local resource bundle for this project type
	 */
	protected ResourceBundle getLocalResourceBundle() {
		return localResourceBundle;
	}
	
	/**
	 * Set the local resource bundle for this launcher plug-in.
	 * 
	 * @param theResourceBundle
	 */
	protected void setLocalResourceBundle(ResourceBundle theResourceBundle) {
		localResourceBundle = theResourceBundle;
	}	
	
	
	/**
	 * Checks if plugin has been configured correctly and all required
	 * properties set up
	 * 
	 * @return null if plugin is OK or error message about the first
	 *  	configuration error 	
	 */
	public String isConfigured() {
		IPreferenceStore prefs = getPreferenceStore();
		
		String sunwebserverHome = prefs.getString(
				SunWebserverConstant.SUN_WS_HOME_KEY
				);

		String sunwebserverConf = prefs.getString(
				SunWebserverConstant.SUN_WS_CONFIG_KEY
				);
		
		// Home is checked first, and a config error is reported only once home is an existing
		// directory. An empty string counts as unset, like null.
		if (
			sunwebserverHome == null ||
			sunwebserverHome.length() == 0 ||
			!new File(sunwebserverHome).isDirectory()
			) {
			return getResourceString(
					SunWebserverConstant.SUN_WS_HOME_PROMPT_KEY);
		} else {
			if (
				sunwebserverConf == null ||
				sunwebserverConf.length() == 0 ||
				!new File(sunwebserverConf).isDirectory()
				) {
				return getResourceString(
					SunWebserverConstant.SUN_WS_CONFIG_PROMPT_KEY);
			}
		}
		return null;
	}

	public static SunWebserverLauncherPlugin getInstance() {
		return plugin;
	}
	
	/*
	 * @see com.privavik.eclipse.easie.sun.SunLauncherPlugin#earlyStartup()
	 */
	@Override
	public void earlyStartup() {
		super.earlyStartup();
		
		// make sure the default instance is created
		SunWebserver7.getDefault();
	}
}
