/*
 * Builds and runs the Java launches that start and stop the Sun web server for SunWebserver.
 * Classpath, VM arguments and working directory are derived on every call from the
 * ParameterizedArgument templates in SunWebserverConstant and the plugin's preference store.
 * Program arguments are pushed in from outside: SunWebserver calls setStartupProgramArgs or
 * setShutdownProgramArgs with the service command just before start or stop. Both paths hand
 * everything to JavaVMUtility.executeCommandline together with a JSPSourceLocator and the fixed
 * localhost debug port from SunWebserver.
 */
package com.privavik.eclipse.easie.sunwebserver;

import com.privavik.eclipse.core.JavaVMUtility;
import com.privavik.eclipse.core.ParameterizedArgument;
import com.privavik.eclipse.easie.core.ui.action.ServerPreferencesUtils;
import com.privavik.eclipse.easie.sun.SunLauncherPlugin;
import com.privavik.eclipse.easie.sun.SunManager;
import com.privavik.eclipse.wdt.jsp.debug.JSPSourceLocator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.Launch;
import org.eclipse.jface.preference.IPreferenceStore;

public class SunWebserverManager extends SunManager {
	
	/**
	 * Program arguments from outside
	 */
	private String[] startupProgramArgs;
	/**
	 * Tokenized stop command; it stays null until setShutdownProgramArgs is called.
	 */
	private String[] shutdownProgramArgs;

	/**
	 * Constructor.
	 */
	public SunWebserverManager(SunLauncherPlugin thePlugin) {
		super(thePlugin);
	}
	
	/**
	 * The working directory is derived from STARTUP_DIRECTORY_ARG and the current preferences;
	 * stopSun uses this same directory.
	 */
	protected String getStartupDirectory() {
		return SunWebserverConstant.STARTUP_DIRECTORY_ARG.getParameterString(
				getPlugin().getPreferenceStore());
	}

	/**
	 * Re-read from the preference store on every call, so a changed preference takes effect at the
	 * next launch without recreating the manager.
	 */
	protected String[] getStartupVMArgs() {
		return ParameterizedArgument.convertToStringArray(
			SunWebserverConstant.STARTUP_VM_ARGS, 
			getPlugin().getPreferenceStore());
	}

	protected String[] getShutdownVMArgs() {
		return ParameterizedArgument.convertToStringArray(
			SunWebserverConstant.SHUTDOWN_VM_ARGS, 
			getPlugin().getPreferenceStore());
	}

	protected String[] getStartupClasspathArgs() {
		return ParameterizedArgument.convertToStringArray(
			SunWebserverConstant.STARTUP_CLASSPATH, 
			getPlugin().getPreferenceStore());
	}

	/**
	 * SHUTDOWN_CLASSPATH refers to the same array as STARTUP_CLASSPATH, so this yields the same
	 * entries as getStartupClasspathArgs.
	 */
	protected String[] getShutdownClasspathArgs() {
		return ParameterizedArgument.convertToStringArray(
			SunWebserverConstant.SHUTDOWN_CLASSPATH, 
			getPlugin().getPreferenceStore());
	}
	
	public void setStartupProgramArgs(String startupProgramArgs) {
		// DebugPlugin.parseArguments splits the command line on whitespace, honouring quotes; for
		// example "net start https-host" becomes the three tokens net, start and https-host.
		this.startupProgramArgs = DebugPlugin.parseArguments(startupProgramArgs);
	}

	public void setShutdownProgramArgs(String shutdownProgramArgs) {
		this.shutdownProgramArgs = DebugPlugin.parseArguments(shutdownProgramArgs);
	}
	/**
	 * Returns the array stored by the last setStartupProgramArgs call, or null if it was never
	 * called.
	 */
	protected String[] getStartupProgramArgs() {
		return startupProgramArgs;
	}

	protected String[] getShutdownProgramArgs() {
		return shutdownProgramArgs;
	}

	/**
	 * Starts the server.
	 */
	public void start(String theServerId, boolean isDebugModel, String launchName) 
			throws CoreException {
		// The Launch returned by startSun is dropped; callers only learn of failure through a
		// CoreException.
		startSun(theServerId, isDebugModel, launchName);
	}

	/**
	 * Stops the server.
	 */
	public void stop(String theServerId, String launchName) 
			throws CoreException {
		stopSun(theServerId, launchName);
	}	
	
	/**
	 * Does real startup using JavaVMUtility and attaches Source Locator
	 * for JSP source display
	 * 
	 * @param theServerId
	 * @param isDebugModel
	 * @param launchName
	 * @return
	 * @throws CoreException
	 */
	protected Launch startSun(String theServerId, 
							   boolean isDebugModel,
							   String launchName) throws CoreException {
		
		// The JDK is picked by the installation name stored in this plugin's preferences.
		IPreferenceStore prefStore = getPlugin().getPreferenceStore();
		
		// Passes the caller's debug flag, and the last two arguments give the debugger host and
		// port, localhost and 7896; the boolean before them is false here, while stopSun passes
		// true.
		return JavaVMUtility.executeCommandline(
			SunWebserverConstant.STARTUP_CLASS,
			getStartupClasspathArgs(),
			getStartupVMArgs(),
			getStartupProgramArgs(),
			getStartupDirectory(),
			JavaVMUtility.getVMInstall(
				ServerPreferencesUtils.getJDKInstallationName(prefStore)),
			isDebugModel,
			theServerId,
			launchName,
			new JSPSourceLocator(),
			false,
			SunWebserver.LOCALHOST,
			SunWebserver.DEBUG_PORT_NUMBER);
	}
	
	/**
	 * Does real shutdown using JavaVMUtility and attaches Source Locator
	 * for JSP source display
	 * 
	 * @param theServerId
	 * @param launchName
	 * @return
	 * @throws CoreException
	 */
	protected Launch stopSun(String theServerId,
							  String launchName) throws CoreException {
		IPreferenceStore prefStore = getPlugin().getPreferenceStore();
		
		// Shutdown always runs with debug off, whatever mode the server was started in, and reuses
		// STARTUP_CLASS and the startup working directory.
		return JavaVMUtility.executeCommandline(
			SunWebserverConstant.STARTUP_CLASS,
			getShutdownClasspathArgs(),
			getShutdownVMArgs(),
			getShutdownProgramArgs(),
			getStartupDirectory(),
			JavaVMUtility.getVMInstall(
				ServerPreferencesUtils.getJDKInstallationName(prefStore)),
			false,
			theServerId,
			launchName,
			new JSPSourceLocator(),
			true,
			SunWebserver.LOCALHOST,
			SunWebserver.DEBUG_PORT_NUMBER);
	}
	
	/**
	 * Creates a launch configuration for the server startup.
	 */
	public ILaunchConfigurationWorkingCopy createLaunchConfiguration(
		boolean isDebugModel, String theServerId, String theServerName, String bundleName, String serverClassName, String imageURL, String deploymentbaseDir)
			throws CoreException {
		
		IPreferenceStore prefStore = getPlugin().getPreferenceStore();
		
		// Assembles the same arguments as startSun into a launch configuration working copy
		// instead of running it; the program arguments are whatever setStartupProgramArgs last
		// stored, so they are null if it was never called.
		return JavaVMUtility.createLaunchConfiguration(
			SunWebserverConstant.STARTUP_CLASS,
			getStartupClasspathArgs(),
			getStartupVMArgs(),
			getStartupProgramArgs(),
			getStartupDirectory(),
			JavaVMUtility.getVMInstall(
				ServerPreferencesUtils.getJDKInstallationName(prefStore)),
			isDebugModel,
			new JSPSourceLocator(),
			theServerId,
			theServerName,
			bundleName,
			serverClassName,
			imageURL,
			deploymentbaseDir,
			SunWebserver.LOCALHOST,
			SunWebserver.DEBUG_PORT_NUMBER);
	}	
}
