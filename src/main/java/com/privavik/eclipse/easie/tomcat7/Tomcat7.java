/*
 * Describes the Tomcat 7 server type and keeps one shared default instance of it. getDefault
 * creates that instance lazily and registers it with EASIECore on first use only. The type name,
 * id and display name come from the launcher plugin's resource strings. getTomcatManager hands the
 * inherited server logic a Tomcat7Manager bound to the same plugin.
 */
package com.privavik.eclipse.easie.tomcat7;

import com.privavik.eclipse.core.PrivavikPlugin;
import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.tomcat.Tomcat;
import com.privavik.eclipse.easie.tomcat.TomcatManager;

public class Tomcat7 extends Tomcat {
    
    /**
     * These are read once, when the class initializes, so the launcher plugin instance must
     * already be available before Tomcat7 is first touched.
     */
    private static String TYPE_NAME = Tomcat7LauncherPlugin.getInstance().getResourceString("Tomcat7_server_typename");
    private static String DEFAULT_INST_ID = Tomcat7LauncherPlugin.getInstance().getResourceString("Tomcat7_server_defaultinstanceid");
    private static String DEFAULT_INST_NAME = Tomcat7LauncherPlugin.getInstance().getResourceString("Tomcat7_server_defaultinstancename");
    private static Tomcat7 defaultInstance;

    public static Tomcat7 getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new Tomcat7();
            // Registration happens only here; instances made directly with the public constructor
            // are not registered.
            EASIECore.getDefault().registerServer(defaultInstance);
        }
        return defaultInstance;
    }
    
	public Tomcat7() {
        super(Tomcat7LauncherPlugin.getInstance());
	}
	
	public String getTypeName() {
		return TYPE_NAME;
	}
	
	public String getId() {
		return DEFAULT_INST_ID;
	}

	public String getName() {
		return DEFAULT_INST_NAME;
	}
	
	public PrivavikPlugin getLauncherPlugin() {
		return Tomcat7LauncherPlugin.getInstance();
	}

	public String getPreferenceRoot() {
		return "com.privavik.eclipse.easie.tomcat7.preferencepage";
	}

	/**
	 * Each call builds a new manager rather than reusing one.
	 */
	protected TomcatManager getTomcatManager() {
		return new Tomcat7Manager(Tomcat7LauncherPlugin.getInstance());
	}

}
