/*
 * Builds a Jetty command line from the plug-in's preference store and runs it as a debuggable Java
 * launch. The three argument tables name the preference keys, and each start re-reads the store,
 * so edited settings apply on the next start. Jetty.start calls start and turns any failure into a
 * stopped state; stopping is left to subclasses.
 */
package com.privavik.eclipse.easie.jetty;

import com.privavik.eclipse.core.JavaVMUtility;
import com.privavik.eclipse.core.ParameterizedArgument;
import com.privavik.eclipse.easie.core.ui.action.ServerPreferencesUtils;
import com.privavik.eclipse.wdt.jsp.debug.JSPSourceLocator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.Launch;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Launches Jetty from the start.jar of its home; subclasses stop it.
 */
public abstract class JettyManager {

	public static final String STARTUP_CLASS = "org.mortbay.start.Main"; //$NON-NLS-1$

	/**
	 * The order is prepended folders, start.jar under JETTY_HOME, then appended folders; the two
	 * folder keys are the path fields of LauncherClasspathPreferencePage.
	 */
	public static final ParameterizedArgument[] STARTUP_CLASSPATH = {
			new ParameterizedArgument(null, "PREPEND_CLASSPATH1", 1, true), //$NON-NLS-1$
			new ParameterizedArgument("/start.jar", "JETTY_HOME", 1, true), //$NON-NLS-1$ //$NON-NLS-2$
			new ParameterizedArgument(null, "OPT_CLASSPATH1", 1, true) }; //$NON-NLS-1$

	public static final ParameterizedArgument[] STARTUP_VM_ARGS = {
			new ParameterizedArgument("-Djetty.home=", "JETTY_HOME", 0, true), //$NON-NLS-1$ //$NON-NLS-2$
			new ParameterizedArgument(null, "OPT_VM_ARGS", 0) }; //$NON-NLS-1$

	public static final ParameterizedArgument[] STARTUP_PROGRAM_ARGS = {
			new ParameterizedArgument(null, "OPT_PROGRAM_ARGS", 0), //$NON-NLS-1$
			new ParameterizedArgument("/etc/jetty.xml", "JETTY_HOME", 1, true) }; //$NON-NLS-1$ //$NON-NLS-2$

	private JettyLauncherPlugin plugin;

	public JettyManager(JettyLauncherPlugin thePlugin) {
		plugin = thePlugin;
	}

	/**
	 * Launches Jetty in a new JVM, working in its home folder.
	 */
	public void start(String theServerId, boolean isDebugModel, String launchName) throws CoreException {
		IPreferenceStore store = plugin.getPreferenceStore();
		// The working folder is the raw JETTY_HOME value, and the VM is the one named by JDK_NAME,
		// else the default VM.
		Launch launch = JavaVMUtility.execute(STARTUP_CLASS,
				ParameterizedArgument.convertToStringArray(STARTUP_CLASSPATH, store),
				ParameterizedArgument.convertToStringArray(STARTUP_VM_ARGS, store),
				ParameterizedArgument.convertToStringArray(STARTUP_PROGRAM_ARGS, store),
				store.getString("JETTY_HOME"), //$NON-NLS-1$
				JavaVMUtility.getVMInstall(ServerPreferencesUtils.getJDKInstallationName(store)),
				isDebugModel, theServerId, launchName, new JSPSourceLocator(), false);
		JavaVMUtility.showInDebugger(launch);
	}

	/**
	 * Receives the same server id and launch name that start used.
	 */
	public abstract void stop(String theServerId, String launchName) throws CoreException;
}
