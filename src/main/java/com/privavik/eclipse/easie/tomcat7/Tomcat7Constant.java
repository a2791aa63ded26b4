package com.privavik.eclipse.easie.tomcat7;

import com.privavik.eclipse.core.ParameterizedArgument;
import com.privavik.eclipse.easie.tomcat.TomcatConstant;

public interface Tomcat7Constant extends TomcatConstant {

	/**
	 * The name of the property file of the Tomcat 7 plug-in (also read by Messages).
	 */
	String PROPERTY_FILENAME_ROOT = "com.privavik.eclipse.easie.tomcat7.messages";

	/**
	 * Tomcat 7's Bootstrap needs its logging jar beside bootstrap.jar.
	 */
	ParameterizedArgument[] STARTUP_CLASSPATH = {
			new ParameterizedArgument(null, "PREPEND_CLASSPATH1", 1, true),
			new ParameterizedArgument("/bin/bootstrap.jar", TOMCAT_HOME_KEY, 1, true),
			new ParameterizedArgument("/bin/tomcat-juli.jar", TOMCAT_HOME_KEY, 1, true),
			new ParameterizedArgument(null, "OPT_CLASSPATH1", 1, true) };

	ParameterizedArgument[] SHUTDOWN_CLASSPATH = STARTUP_CLASSPATH;
}
