/*
 * Preference keys, prompt keys and argument tables from which TomcatManager builds the Bootstrap
 * start and stop command lines.
 */
package com.privavik.eclipse.easie.tomcat;

import com.privavik.eclipse.core.ParameterizedArgument;

public interface TomcatConstant {

	/**
	 * The name of the property file holding the Tomcat prompts.
	 */
	String PROPERTY_FILENAME_ROOT = "com.privavik.eclipse.easie.tomcat.messages";

	/**
	 * The first three are folders that TomcatLauncherPlugin.isConfigured checks in this order;
	 * LAUNCH_MODE holds the run or debug choice of the modes page.
	 */
	String TOMCAT_HOME_KEY = "TOMCAT_HOME";
	String TOMCAT_BASE_KEY = "TOMCAT_BASE";
	String TOMCAT_TEMP_KEY = "TOMCAT_TEMP";
	String LAUNCH_MODE_KEY = "LAUNCH_MODE";

	/**
	 * Keys into the messages bundle for the prompt shown when the matching check fails.
	 */
	String TOMCAT_HOME_PROMPT_KEY = "prompt.tomcathome";
	String TOMCAT_BASE_PROMPT_KEY = "prompt.tomcatbase";
	String TOMCAT_TEMP_PROMPT_KEY = "prompt.tomcattemp";
	String JDK_PROMPT_KEY = "prompt.jdk";

	/**
	 * Classpath items used when starting Tomcat.
	 */
	ParameterizedArgument[] STARTUP_CLASSPATH = {
			new ParameterizedArgument(null, "PREPEND_CLASSPATH1", 1, true),
			new ParameterizedArgument("/bin/bootstrap.jar", TOMCAT_HOME_KEY, 1, true),
			new ParameterizedArgument(null, "OPT_CLASSPATH1", 1, true) };

	/**
	 * Passes the home, base and temp folder preferences to Tomcat, then the user's optional VM
	 * arguments.
	 */
	ParameterizedArgument[] STARTUP_VM_ARGS = {
			new ParameterizedArgument("-Dcatalina.home=", TOMCAT_HOME_KEY, 0, true),
			new ParameterizedArgument("-Dcatalina.base=", TOMCAT_BASE_KEY, 0, true),
			new ParameterizedArgument("-Djava.io.tmpdir=", TOMCAT_TEMP_KEY, 0, true),
			new ParameterizedArgument(null, "OPT_VM_ARGS", 0) };

	ParameterizedArgument[] STARTUP_PROGRAM_ARGS = {
			new ParameterizedArgument(null, "OPT_PROGRAM_ARGS", 0),
			new ParameterizedArgument("start", null, 0) };

	/**
	 * The launch working directory is the home's bin folder.
	 */
	ParameterizedArgument STARTUP_DIRECTORY_ARG = new ParameterizedArgument("/bin", TOMCAT_HOME_KEY, 1, true);

	/**
	 * Shutdown shares these very arrays, so a change to the startup classpath or VM arguments
	 * changes shutdown too.
	 */
	ParameterizedArgument[] SHUTDOWN_CLASSPATH = STARTUP_CLASSPATH;
	ParameterizedArgument[] SHUTDOWN_VM_ARGS = STARTUP_VM_ARGS;

	ParameterizedArgument[] SHUTDOWN_PROGRAM_ARGS = {
			new ParameterizedArgument(null, "OPT_PROGRAM_ARGS", 0),
			new ParameterizedArgument("stop", null, 0) };

	ParameterizedArgument SHUTDOWN_DIRECTORY_ARG = STARTUP_DIRECTORY_ARG;
}
