/*
 * Launches org.apache.catalina.startup.Bootstrap in a separate JVM to start or stop tc Server, or
 * describes that launch as a launch configuration. start and stop call private methods that
 * convert the TCServerConstant tables against the plugin's preference store and pass the arrays to
 * JavaVMUtility.execute, then show the resulting launch in the debugger. createLaunchConfiguration
 * uses the same startup tables without launching. The store is read at each call, so values such
 * as JDK_HOME and LIBRARY_PATH are whatever TCServerLauncherPlugin.isConfigured last wrote.
 */
package com.privavik.eclipse.easie.tcserver;

import com.privavik.eclipse.core.JavaVMUtility;
import com.privavik.eclipse.core.ParameterizedArgument;
import com.privavik.eclipse.easie.core.ui.action.ServerPreferencesUtils;
import com.privavik.eclipse.easie.tomcat.TomcatManager;
import com.privavik.eclipse.wdt.jsp.debug.JSPSourceLocator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.Launch;
import org.eclipse.jface.preference.IPreferenceStore;

public class TCServerManager extends TomcatManager {

	private TCServerLauncherPlugin plugin;

	public TCServerManager(TCServerLauncherPlugin thePlugin) {
		super(thePlugin);
		plugin = thePlugin;
	}

	/**
	 * The debug flag and name go to the launch unchanged, with the name used as the launch name.
	 */
	public void start(String theServerId, boolean isDebugModel, String name)
			throws CoreException {
		// start the tc Server
		Launch launch = startTCServer(theServerId, isDebugModel, name);

		// show the launched VM
		JavaVMUtility.showInDebugger(launch);
	}

	/**
	 * Stopping runs a second JVM with the "stop" command and never in debug mode.
	 */
	public void stop(String theServerId, String launchName)
			throws CoreException {
		// stop the tc Server via shutdown
		Launch launch = stopTCServer(theServerId, launchName);

		// show the launched VM
		JavaVMUtility.showInDebugger(launch);
	}

	private Launch startTCServer(String theServerId, boolean isDebugModel,
			String launchName) throws CoreException {
		IPreferenceStore store = plugin.getPreferenceStore();

		// The start and stop launches differ only in their argument tables, the debug flag and the
		// final boolean, which is false here and true for stop.
		return JavaVMUtility.execute("org.apache.catalina.startup.Bootstrap",
				getStartupClasspathArgs(), getStartupVMArgs(),
				getStartupProgramArgs(),
				TCServerConstant.STARTUP_DIRECTORY_ARG
						.getParameterString(store), JavaVMUtility
						.getVMInstall(ServerPreferencesUtils
								.getJDKInstallationName(store)),
				isDebugModel, theServerId, launchName, new JSPSourceLocator(),
				false);
	}

	private Launch stopTCServer(String theServerId, String launchName)
			throws CoreException {
		IPreferenceStore store = plugin.getPreferenceStore();

		// Uses the startup directory, which is the same object as SHUTDOWN_DIRECTORY_ARG.
		return JavaVMUtility.execute("org.apache.catalina.startup.Bootstrap",
				getShutdownClasspathArgs(), getShutdownVMArgs(),
				getShutdownProgramArgs(),
				TCServerConstant.STARTUP_DIRECTORY_ARG
						.getParameterString(store), JavaVMUtility
						.getVMInstall(ServerPreferencesUtils
								.getJDKInstallationName(store)),
				false, theServerId, launchName, new JSPSourceLocator(), true);
	}

	/**
	 * Each getter converts at call time, so preference edits between calls change the next launch.
	 */
	private String[] getStartupVMArgs() {
		return ParameterizedArgument.convertToStringArray(
				TCServerConstant.STARTUP_VM_ARGS, plugin.getPreferenceStore());
	}

	private String[] getShutdownVMArgs() {
		return ParameterizedArgument.convertToStringArray(
				TCServerConstant.SHUTDOWN_VM_ARGS, plugin.getPreferenceStore());
	}

	/**
	 * Protected, so a subclass can replace the classpath for both start and
	 * createLaunchConfiguration, which share this method.
	 */
	protected String[] getStartupClasspathArgs() {
		return ParameterizedArgument.convertToStringArray(
				TCServerConstant.STARTUP_CLASSPATH, plugin.getPreferenceStore());
	}

	protected String[] getShutdownClasspathArgs() {
		return ParameterizedArgument.convertToStringArray(
				TCServerConstant.SHUTDOWN_CLASSPATH, plugin
						.getPreferenceStore());
	}

	private String[] getStartupProgramArgs() {
		return ParameterizedArgument.convertToStringArray(
				TCServerConstant.STARTUP_PROGRAM_ARGS, plugin
						.getPreferenceStore());
	}

	private String[] getShutdownProgramArgs() {
		return ParameterizedArgument.convertToStringArray(
				TCServerConstant.SHUTDOWN_PROGRAM_ARGS, plugin
						.getPreferenceStore());
	}

	/**
	 * The server id, name, bundle, class name, image URL and deployment directory are passed
	 * through unchanged next to the startup arguments.
	 */
	public ILaunchConfigurationWorkingCopy createLaunchConfiguration(
			boolean isDebugModel, String theServerId, String theServerName,
			String bundleName, String serverClassName, String imageURL,
			String deploymentbaseDir) throws CoreException {
		IPreferenceStore store = plugin.getPreferenceStore();

		return JavaVMUtility
				.createLaunchConfiguration(
						"org.apache.catalina.startup.Bootstrap",
						getStartupClasspathArgs(), getStartupVMArgs(),
						getStartupProgramArgs(),
						TCServerConstant.STARTUP_DIRECTORY_ARG
								.getParameterString(store), JavaVMUtility
								.getVMInstall(ServerPreferencesUtils
										.getJDKInstallationName(store)),
						isDebugModel, new JSPSourceLocator(), theServerId,
						theServerName, bundleName, serverClassName, imageURL,
						deploymentbaseDir);
	}
}
