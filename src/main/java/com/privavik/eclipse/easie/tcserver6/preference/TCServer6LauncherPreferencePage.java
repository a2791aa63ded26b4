/*
 * Main launcher preference page for TC Server 6 that binds the base page to the TC Server 6
 * plugin, its store and its registered server.
 */
package com.privavik.eclipse.easie.tcserver6.preference;

import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.core.IAppServer;
import com.privavik.eclipse.easie.tcserver.TCServerLauncherPlugin;
import com.privavik.eclipse.easie.tcserver.preference.TCServerLauncherPreferencePage;
import com.privavik.eclipse.easie.tcserver6.TCServer6;
import com.privavik.eclipse.easie.tcserver6.TCServer6LauncherPlugin;

public class TCServer6LauncherPreferencePage extends
        TCServerLauncherPreferencePage {

    protected void initPreferenceStore( ) {
        setPreferenceStore(getPlugin().getPreferenceStore());
    }

    protected TCServerLauncherPlugin getPlugin( ) {
        return TCServer6LauncherPlugin.getInstance();
    }

    protected IAppServer getServer( ) {
        // getDefault registers the server on first use, so the EASIECore lookup by id always runs
        // after registration.
        return EASIECore.getDefault().getServer(TCServer6.getDefault().getId());
    }

}
