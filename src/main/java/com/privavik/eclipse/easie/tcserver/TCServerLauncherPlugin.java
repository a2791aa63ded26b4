package com.privavik.eclipse.easie.tcserver;

import com.privavik.eclipse.core.JavaVMUtility;
import com.privavik.eclipse.core.ParameterizedArgument;
import com.privavik.eclipse.easie.core.ui.action.ServerPreferencesUtils;
import com.privavik.eclipse.easie.tomcat.TomcatLauncherPlugin;

import java.io.File;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.jface.preference.IPreferenceStore;

public class TCServerLauncherPlugin extends TomcatLauncherPlugin {

	private static TCServerLauncherPlugin plugin;

	/**
	 * The constructor.
	 */
	public TCServerLauncherPlugin(IPluginDescriptor theDescriptor) {
		super(theDescriptor);
		// The first instance becomes the shared one, and later instances never replace it.
		if (plugin == null) {
			plugin = this;
		}
		try {

			setResourceBundle(PropertyResourceBundle.getBundle(TCServerConstant.PROPERTY_FILENAME_ROOT));
			
			// Inside the try, so a missing resource bundle also skips this migration.
			migratePreferencesToSubclassStoreIfNeeded(TomcatLauncherPlugin.getInstance().getPluginPreferences(),  getPluginPreferences());
		} catch (MissingResourceException ex) {
			log("Can't find resource bundle '"
					+ TCServerConstant.PROPERTY_FILENAME_ROOT
					+ "'. Exception: " + ex);
		}
	}

	/**
	 * Manipulate the values found in the preferences to their end-use values
	 * (i.e. adding quotes if needed, converting the JDKInstallationName to a
	 * JDK home location.
	 */
	public String isConfigured() {
		// Returns null when ready, or the prompt for the first failing check: home, base, temp,
		// then the superclass checks. On success it also writes JDK_HOME, ENDORSED_DIRS and
		// LIBRARY_PATH, which the launch arguments read.
		IPreferenceStore store = getPreferenceStore();
		String tomcatHome = store.getString(TCServerConstant.TC_SERVER_HOME_KEY);
		String tomcatBase = store.getString(TCServerConstant.TC_SERVER_BASE_KEY);
		String tomcatTemp = store.getString(TCServerConstant.TC_SERVER_TEMP_KEY);
		String jdkInstallName = ServerPreferencesUtils
				.getJDKInstallationName(store);

		// check validity
		if (tomcatHome == null || tomcatHome.length() == 0
				|| !new File(tomcatHome).isDirectory())
			return getResourceString(TCServerConstant.TC_SERVER_HOME_PROMPT_KEY);

		if (tomcatBase == null || tomcatBase.length() == 0
				|| !new File(tomcatBase).isDirectory())
			return getResourceString(TCServerConstant.TC_SERVER_BASE_PROMPT_KEY);

		if (tomcatTemp == null || tomcatTemp.length() == 0
				|| !new File(tomcatTemp).isDirectory())
			return getResourceString(TCServerConstant.TC_SERVER_TEMP_PROMPT_KEY);

		String error = super.isConfigured();
		if (error != null) {
			return error;
		}
		// Get the full JDK home given the install name
		String jdkHome = JavaVMUtility.getVMInstallLocation(jdkInstallName)
				.getAbsolutePath();
		getPreferenceStore().setValue("JDK_HOME", jdkHome);

		// Rebuild a few strings now...

		buildEndorsedDirs();
		buildJavaLibraryPath();

		// otherwise, we're set
		return null;
	}

	private void buildJavaLibraryPath() {
		// build the java library path. This consists of the JDK home bin, the
		// tc Server home bin, then the user's optional path, if given
		IPreferenceStore store = getPreferenceStore();
		// The result is wrapped in one pair of quotes. Example on Unix: JDK /opt/jdk, home /srv/tc
		// and optional /x give "/opt/jdk/bin:/srv/tc/bin:/x".
		StringBuffer libraryPath = new StringBuffer(128);
		libraryPath.append('"');

		// The JDK home bin path
		libraryPath.append(JavaVMUtility.getVMInstallLocation(
				ServerPreferencesUtils.getJDKInstallationName(store))
				.getAbsolutePath());
		libraryPath.append(File.separator);
		libraryPath.append("bin");

		// Tomcat home bin
		libraryPath.append(File.pathSeparator);
		libraryPath.append(store.getString(TCServerConstant.TC_SERVER_HOME_KEY));
		libraryPath.append(File.separator);
		libraryPath.append("bin");

		// user's optional library path entries, if any
		String optionalEntry = store.getString("OPT_LIBRARYPATH1");
		// An empty or whitespace-only entry adds nothing.
		if (optionalEntry != null && optionalEntry.trim().length() > 0) {
			// Get from registry using convenience array
			ParameterizedArgument[] OPT_LIB_PATH = { new ParameterizedArgument(
					null, "OPT_LIBRARYPATH1", 1, true) };
			String[] optionalEntries = ParameterizedArgument
					.convertToStringArray(OPT_LIB_PATH, store);

			for (int n = 0; n < optionalEntries.length; n++) {
				libraryPath.append(File.pathSeparator);
				// remove '"'
				optionalEntry = optionalEntries[n];
				// Inner quotes are stripped because they would end the single outer quoted string
				// early.
				optionalEntry = optionalEntry.replaceAll("\"", "");
				libraryPath.append(optionalEntry);
			}
		}
		libraryPath.append('"');
		store.setValue("LIBRARY_PATH", libraryPath.toString());
	}

	private void buildEndorsedDirs() {
		String rootDir = getPreferenceStore().getString(
				TCServerConstant.TC_SERVER_HOME_KEY);

		StringBuffer endorsedPath = new StringBuffer(256);
		endorsedPath.append('"');
		endorsedPath.append(rootDir);
		// A forward slash is used on every platform. Home /srv/tc gives "/srv/tc/common/endorsed".
		endorsedPath.append("/common/endorsed");
		endorsedPath.append('"');

		getPreferenceStore().setValue("ENDORSED_DIRS", endorsedPath.toString());
	}

	/**
	 * Returns the shared instance.
	 */
	public static TCServerLauncherPlugin getInstance() {
		// Null until the first constructor has run.
		return plugin;
	}
}
