/*
 * Describes the Weblogic7 server type to the shared WeblogicServer base, taking its type name, id
 * and display name from launcher plugin resource strings and adding a fixed preference root.
 * getDefault lazily builds one shared instance, registers it with EASIECore on the first call, and
 * returns that same instance on later calls.
 */
package com.privavik.eclipse.easie.weblogic7;

import com.privavik.eclipse.core.PrivavikPlugin;
import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.weblogic.WeblogicServer;

public class Weblogic7 extends WeblogicServer
{
    /**
     * These strings are read once, when the class initializes, so
     * Weblogic7LauncherPlugin.getInstance() must already return a plugin by then.
     */
    private static String TYPE_NAME = Weblogic7LauncherPlugin.getInstance()
                                                             .getResourceString("Weblogic7_server_typename");
    private static String DEFAULT_INST_ID = Weblogic7LauncherPlugin.getInstance()
                                                                   .getResourceString("Weblogic7_server_defaultinstanceid");
    private static String DEFAULT_INST_NAME = Weblogic7LauncherPlugin.getInstance()
                                                                     .getResourceString("Weblogic7_server_defaultinstancename");
    private static Weblogic7 defaultInstance = null;

    public static WeblogicServer getDefault()
    {
        // Registration runs only on the call that creates the instance.
        if (defaultInstance == null)
        {
            defaultInstance = new Weblogic7();
            EASIECore.getDefault()
                     .registerServer(defaultInstance);
        }
        return defaultInstance;
    }

    public Weblogic7()
    {
        super(Weblogic7LauncherPlugin.getInstance());
    }

    public String getTypeName()
    {
        return TYPE_NAME;
    }

    /**
     * Every instance reports the same default id and name.
     */
    @Override
    public String getId()
    {
        return DEFAULT_INST_ID;
    }

    public String getName()
    {
        return DEFAULT_INST_NAME;
    }

    public PrivavikPlugin getLauncherPlugin()
    {
        return Weblogic7LauncherPlugin.getInstance();
    }

    public String getPreferenceRoot()
    {
        return "com.privavik.eclipse.easie.weblogic7.preferencepage";
    }
}
