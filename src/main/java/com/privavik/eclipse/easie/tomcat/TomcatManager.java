/*
 * Runs Tomcat's Bootstrap class in its own JVM with the argument "start" or "stop", and can build
 * a matching launch configuration instead. Every argument array is rebuilt from the plug-in's
 * preference store on each call, using the tables in TomcatConstant, so edited settings take
 * effect on the next launch. Tomcat creates a new manager for each start and shutdown, so the
 * class keeps no state beyond the plug-in.
 */
package com.privavik.eclipse.easie.tomcat;

import com.privavik.eclipse.core.JavaVMUtility;
import com.privavik.eclipse.core.ParameterizedArgument;
import com.privavik.eclipse.easie.core.ui.action.ServerPreferencesUtils;
import com.privavik.eclipse.wdt.jsp.debug.JSPSourceLocator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.Launch;
import org.eclipse.jface.preference.IPreferenceStore;

public class TomcatManager {

	private static final String MAIN_CLASS = "org.apache.catalina.startup.Bootstrap";

	private TomcatLauncherPlugin plugin;

	public TomcatManager(TomcatLauncherPlugin thePlugin) {
		plugin = thePlugin;
	}

	public void start(String theServerId, boolean isDebugModel, String launchName) throws CoreException {
		IPreferenceStore store = plugin.getPreferenceStore();
		// The working folder comes from STARTUP_DIRECTORY_ARG and the VM from the saved JDK_NAME,
		// else the default VM; the last argument is false here and true for stop.
		Launch launch = JavaVMUtility.execute(MAIN_CLASS, getStartupClasspathArgs(), getStartupVMArgs(),
				getStartupProgramArgs(), TomcatConstant.STARTUP_DIRECTORY_ARG.getParameterString(store),
				JavaVMUtility.getVMInstall(ServerPreferencesUtils.getJDKInstallationName(store)), isDebugModel,
				theServerId, launchName, new JSPSourceLocator(), false);
		JavaVMUtility.showInDebugger(launch);
	}

	/**
	 * Runs Bootstrap "stop", never in debug mode.
	 */
	public void stop(String theServerId, String launchName) throws CoreException {
		IPreferenceStore store = plugin.getPreferenceStore();
		Launch launch = JavaVMUtility.execute(MAIN_CLASS, getShutdownClasspathArgs(), getShutdownVMArgs(),
				getShutdownProgramArgs(), TomcatConstant.SHUTDOWN_DIRECTORY_ARG.getParameterString(store),
				JavaVMUtility.getVMInstall(ServerPreferencesUtils.getJDKInstallationName(store)), false,
				theServerId, launchName, new JSPSourceLocator(), true);
		JavaVMUtility.showInDebugger(launch);
	}

	/**
	 * The VM and program argument getters stay private; only the classpath getters can be
	 * overridden.
	 */
	private String[] getStartupVMArgs() {
		return ParameterizedArgument.convertToStringArray(TomcatConstant.STARTUP_VM_ARGS, plugin.getPreferenceStore());
	}

	private String[] getShutdownVMArgs() {
		return ParameterizedArgument.convertToStringArray(TomcatConstant.SHUTDOWN_VM_ARGS, plugin.getPreferenceStore());
	}

	/**
	 * Protected so a subclass can supply another classpath; start and createLaunchConfiguration
	 * use the startup one, and stop uses the shutdown one.
	 */
	protected String[] getStartupClasspathArgs() {
		return ParameterizedArgument.convertToStringArray(TomcatConstant.STARTUP_CLASSPATH, plugin.getPreferenceStore());
	}

	protected String[] getShutdownClasspathArgs() {
		return ParameterizedArgument.convertToStringArray(TomcatConstant.SHUTDOWN_CLASSPATH,
				plugin.getPreferenceStore());
	}

	private String[] getStartupProgramArgs() {
		return ParameterizedArgument.convertToStringArray(TomcatConstant.STARTUP_PROGRAM_ARGS,
				plugin.getPreferenceStore());
	}

	private String[] getShutdownProgramArgs() {
		return ParameterizedArgument.convertToStringArray(TomcatConstant.SHUTDOWN_PROGRAM_ARGS,
				plugin.getPreferenceStore());
	}

	/**
	 * Builds a configuration from the same class, arguments, directory and VM as start, without
	 * running it.
	 */
	public ILaunchConfigurationWorkingCopy createLaunchConfiguration(boolean isDebugModel, String theServerId,
			String theServerName, String bundleName, String serverClassName, String imageURL,
			String deploymentbaseDir) throws CoreException {
		IPreferenceStore store = plugin.getPreferenceStore();
		// Unlike execute, this call takes the source locator before the server id, and it passes
		// the extra bundle, class, image and deployment values along as given.
		return JavaVMUtility.createLaunchConfiguration(MAIN_CLASS, getStartupClasspathArgs(), getStartupVMArgs(),
				getStartupProgramArgs(), TomcatConstant.STARTUP_DIRECTORY_ARG.getParameterString(store),
				JavaVMUtility.getVMInstall(ServerPreferencesUtils.getJDKInstallationName(store)), isDebugModel,
				new JSPSourceLocator(), theServerId, theServerName, bundleName, serverClassName, imageURL,
				deploymentbaseDir);
	}
}
