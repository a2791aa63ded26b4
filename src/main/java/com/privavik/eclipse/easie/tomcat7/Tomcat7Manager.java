/*
 * Expands the parameterized Tomcat 7 startup and shutdown classpath constants against the launcher
 * plugin's preference store, producing the argument arrays that the inherited manager launch logic
 * asks for.
 */
package com.privavik.eclipse.easie.tomcat7;

import com.privavik.eclipse.core.ParameterizedArgument;
import com.privavik.eclipse.easie.tomcat.TomcatLauncherPlugin;
import com.privavik.eclipse.easie.tomcat.TomcatManager;

public class Tomcat7Manager extends TomcatManager {

	/**
	 * Held so both classpath methods can reach the plugin's preference store.
	 */
	private TomcatLauncherPlugin plugin;

	public Tomcat7Manager(TomcatLauncherPlugin thePlugin) {
		super(thePlugin);
		this.plugin = thePlugin;
	}

   protected String[] getStartupClasspathArgs() {
        return ParameterizedArgument.convertToStringArray(Tomcat7Constant.STARTUP_CLASSPATH, plugin
                .getPreferenceStore());
    }

    protected String[] getShutdownClasspathArgs() {
        return ParameterizedArgument.convertToStringArray(Tomcat7Constant.SHUTDOWN_CLASSPATH, plugin
                .getPreferenceStore());
    }

}
