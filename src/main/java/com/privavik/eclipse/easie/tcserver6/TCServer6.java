/*
 * Models the TC Server 6 server type as a lazily created singleton that registers itself with
 * EASIECore. Its type name, id and display name come from the launcher plugin's message bundle,
 * and the preference pages find the server in the registry by that id.
 */
package com.privavik.eclipse.easie.tcserver6;

import com.privavik.eclipse.core.PrivavikPlugin;
import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.tcserver.TCServer;

public class TCServer6 extends TCServer {

    /**
     * Set only by getDefault; instances built with the public constructor are never registered.
     */
    private static TCServer6 defaultInstance;
    /**
     * Resolved once when the class is initialized, so TCServer6LauncherPlugin must already be
     * constructed, with its bundle set, before this class is first used.
     */
    private static String TYPE_NAME = TCServer6LauncherPlugin.getInstance()
            .getResourceString("TCServer6_server_typename"); //$NON-NLS-1$
    private static String DEFAULT_INST_ID = TCServer6LauncherPlugin
            .getInstance().getResourceString("TCServer6_server_default_Instance_Id"); //$NON-NLS-1$
    private static String DEFAULT_INST_NAME = TCServer6LauncherPlugin
            .getInstance()
            .getResourceString("TCServer6_server_default_Instance_Name"); //$NON-NLS-1$

    public static TCServer6 getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new TCServer6();
            // bootstrap ourselves
            EASIECore.getDefault().registerServer(defaultInstance);
        }
        return defaultInstance;
    }

    public TCServer6( ) {
        super(TCServer6LauncherPlugin.getInstance());
    }

    public String getTypeName( ) {
        return TYPE_NAME;
    }

    public String getId( ) {
        return DEFAULT_INST_ID;
    }

    public String getName( ) {
        return DEFAULT_INST_NAME;
    }

    public PrivavikPlugin getLauncherPlugin( ) {
        return TCServer6LauncherPlugin.getInstance();
    }

    public String getPreferenceRoot( ) {
        return "com.privavik.eclipse.easie.tcserver6.preferencepage"; //$NON-NLS-1$
    }

}
