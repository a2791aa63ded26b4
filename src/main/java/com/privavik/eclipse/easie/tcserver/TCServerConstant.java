/*
 * Constants for tc Server that TCServerManager turns, through the plugin's preference store, into
 * the classpath, VM arguments, program arguments and working directory of a Bootstrap JVM.
 * Shutdown shares the startup classpath, VM-argument and directory entries and differs only in its
 * program arguments, which end in "stop" instead of "start". JDK_HOME, ENDORSED_DIRS and
 * LIBRARY_PATH in these tables are preference values that TCServerLauncherPlugin.isConfigured
 * writes, so they hold what that method last stored.
 */
package com.privavik.eclipse.easie.tcserver;

import com.privavik.eclipse.core.ParameterizedArgument;
import com.privavik.eclipse.easie.tomcat.TomcatConstant;

public interface TCServerConstant extends TomcatConstant {

	/**
	 * The name of the property file for locating package resources.
	 */
	String PROPERTY_FILENAME_ROOT = "com.privavik.eclipse.easie.tcserver.messages";

	/**
	 * The key for named references for convenience
	 */
	String TC_SERVER_HOME_KEY = "TOMCAT_HOME";
	/**
	 * These keys reuse Tomcat's preference names.
	 */
	String TC_SERVER_BASE_KEY = "TOMCAT_BASE";
	String TC_SERVER_TEMP_KEY = "TOMCAT_TEMP";

	/**
	 * Resource keys whose messages isConfigured returns when the matching home, base or temp
	 * preference is empty or not a directory.
	 */
	String TC_SERVER_HOME_PROMPT_KEY = "prompt.tcserverhome";
	String TC_SERVER_BASE_PROMPT_KEY = "prompt.tcserverbase";

	String TC_SERVER_TEMP_PROMPT_KEY = "prompt.tcservertemp";

	String TC_SERVER_FAMILY_PAGE_LABEL = "family.page.label";

	String TC_SERVER_FAMILY_PAGE_TEXT = "family.page.text";

	String TC_SERVER_FAMILY_LINK_SPRINGSOURCE6 = "family.link.tcserver6";

	/**
	 * Classpath items used when starting tc Server.
	 */
	ParameterizedArgument[] STARTUP_CLASSPATH = {
			new ParameterizedArgument(null, "PREPEND_CLASSPATH1", 1, true),
			new ParameterizedArgument("/bin/*.jar", TC_SERVER_HOME_KEY, 1,
					true),
			new ParameterizedArgument("/lib/*.jar", "JDK_HOME", 1, true),
			new ParameterizedArgument(null, "OPT_CLASSPATH1", 1, true) };

	/**
	 * Home, base and temp take their values from the TC_SERVER_* keys, and the
	 * sun.io.useCanonCaches entry has no key, so it is passed as fixed text.
	 */
	ParameterizedArgument[] STARTUP_VM_ARGS = {
			new ParameterizedArgument("-Dcatalina.home=", TC_SERVER_HOME_KEY,
					0, true),
			new ParameterizedArgument("-Dcatalina.base=", TC_SERVER_BASE_KEY,
					0, true),
			new ParameterizedArgument("-Djava.endorsed.dirs=",
					"ENDORSED_DIRS", 0),
			new ParameterizedArgument("-Djava.io.tmpdir=", TC_SERVER_TEMP_KEY,
					0, true),
			new ParameterizedArgument("-Djava.library.path=", "LIBRARY_PATH",
					0),
			new ParameterizedArgument("-Dsun.io.useCanonCaches=false", null, 0),
			new ParameterizedArgument(null, "OPT_VM_ARGS", 0), };

	/**
	 * Optional user arguments come before the "start" command.
	 */
	ParameterizedArgument[] STARTUP_PROGRAM_ARGS = {
			new ParameterizedArgument(null, "OPT_PROGRAM_ARGS", 0),
			new ParameterizedArgument("start", null, 0) };

	/**
	 * The launch runs in the bin folder under the tc Server home.
	 */
	ParameterizedArgument STARTUP_DIRECTORY_ARG = new ParameterizedArgument(
			"/bin", TC_SERVER_HOME_KEY, 1, true);

	/**
	 * The same array objects as the startup ones, so changing an element of either changes both
	 * launches.
	 */
	ParameterizedArgument[] SHUTDOWN_CLASSPATH = STARTUP_CLASSPATH;
	ParameterizedArgument[] SHUTDOWN_VM_ARGS = STARTUP_VM_ARGS;

	/**
	 * Following are the program arguments to start a shutdown.
	 */
	ParameterizedArgument[] SHUTDOWN_PROGRAM_ARGS = {
			new ParameterizedArgument(null, "OPT_PROGRAM_ARGS", 0),
			new ParameterizedArgument("stop", null, 0) };

	/**
	 * Same object as STARTUP_DIRECTORY_ARG, which stopTCServer uses directly.
	 */
	ParameterizedArgument SHUTDOWN_DIRECTORY_ARG = STARTUP_DIRECTORY_ARG;
}
