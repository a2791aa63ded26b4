/*
 * Preference keys, resource-bundle message keys and launch argument templates for the web-server
 * launcher. SunWebserver reads the home and configuration keys from the preference store.
 * SunWebserverLauncherPlugin checks them in isConfigured and answers with the prompt messages.
 * SunWebserverManager turns the ParameterizedArgument arrays into classpath, VM-argument and
 * working-directory strings.
 */
package com.privavik.eclipse.easie.sunwebserver;

import com.privavik.eclipse.core.ParameterizedArgument;
import com.privavik.eclipse.easie.sun.SunConstant;

public interface SunWebserverConstant extends SunConstant {

	/**
	 * Base name of the property bundle loaded in the launcher plugin's constructor; if it is
	 * missing, the constructor logs the problem instead of throwing.
	 */
	public static String PROPERTY_FILENAME_ROOT=
			"com.privavik.eclipse.easie.sunwebserver.messages";	//$NON-NLS-1$
	
	public static String SUN_WS_HOME_KEY = "SUN_WS_HOME";	//$NON-NLS-1$
	
	/**
	 * Preference key for the configuration folder; its last segment becomes the service name, and
	 * "admin-server" selects the admin configuration.
	 */
	public static String SUN_WS_CONFIG_KEY = "SUN_WS_CONFIG"; //$NON-NLS-1$
	
	/**
	 * isConfigured returns these prompt messages as error text, checking the home directory before
	 * the configuration folder.
	 */
	public static String SUN_WS_HOME_PROMPT_KEY = 
			"prompt.sunwebserverhome";			//$NON-NLS-1$
	
	public static String SUN_WS_CONFIG_PROMPT_KEY =
			"prompt.sunwebserverconfig";		//$NON-NLS-1$
	
	public static String SUN_WS_FAMILY_PAGE_LABEL =
			"family.page.label";			//$NON-NLS-1$
	
	public static String SUN_WS_FAMILY_PAGE_TEXT =
			"family.page.text";			//$NON-NLS-1$	
	
	public static String SUN_WS_FAMILY_LINK_SUN_WS7 =	
			"family.link.sunwebserver7"; 					//$NON-NLS-1$
	
	public static final String STARTUP_CLASS = ""; //$NON-NLS-1$
	
	public static final String SHUTDOWN_CLASS = ""; //$NON-NLS-1$

	public static final ParameterizedArgument[] STARTUP_CLASSPATH = 
		new ParameterizedArgument[] {
			new ParameterizedArgument(
					null,
					"OPT_CLASSPATH1", //$NON-NLS-1$
					1,
					true)
	};
	
	public static final ParameterizedArgument[] STARTUP_VM_ARGS = 
		new ParameterizedArgument[] {
			new ParameterizedArgument(
					null,
					"OPT_VM_ARGS", //$NON-NLS-1$
					0)
	};

	/**
	 * Combines "/bin" with the SUN_WS_CONFIG preference.
	 */
	public static final ParameterizedArgument STARTUP_DIRECTORY_ARG = 
			new ParameterizedArgument(
				"/bin", //$NON-NLS-1$
				SUN_WS_CONFIG_KEY,
				1,
				true);
	
	/**
	 * Refers to the same array instance as STARTUP_CLASSPATH, so shutdown gets the same classpath
	 * entries.
	 */
	public static final ParameterizedArgument[] SHUTDOWN_CLASSPATH = STARTUP_CLASSPATH;	

	public static final ParameterizedArgument[] SHUTDOWN_VM_ARGS = STARTUP_VM_ARGS;
	
	public static final ParameterizedArgument[] STARTUP_PROGRAM_ARGS = new ParameterizedArgument[] {
		new ParameterizedArgument(
				"", //$NON-NLS-1$
				null,
				0)
	};

	public static final ParameterizedArgument[] SHUTDOWN_PROGRAM_ARGS = new ParameterizedArgument[] {
		new ParameterizedArgument(
				"", //$NON-NLS-1$
				null,
				0)
	};
	
	public static final ParameterizedArgument SHUTDOWN_DIRECTORY_ARG = STARTUP_DIRECTORY_ARG;

}
