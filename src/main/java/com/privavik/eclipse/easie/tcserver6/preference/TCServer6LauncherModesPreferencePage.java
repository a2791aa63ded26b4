/*
 * Launch-modes preference page for TC Server 6 that points the base modes page at the TC Server 6
 * plugin, its store and its registered server.
 */
package com.privavik.eclipse.easie.tcserver6.preference;

import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.core.IAppServer;
import com.privavik.eclipse.easie.tcserver.TCServerLauncherPlugin;
import com.privavik.eclipse.easie.tcserver.preference.TCServerLauncherModesPreferencePage;
import com.privavik.eclipse.easie.tcserver6.TCServer6;
import com.privavik.eclipse.easie.tcserver6.TCServer6LauncherPlugin;

public class TCServer6LauncherModesPreferencePage extends
        TCServerLauncherModesPreferencePage {

    protected void initPreferenceStore( ) {
        // Goes through the overridden getPlugin, so the store belongs to TCServer6LauncherPlugin.
        setPreferenceStore(getPlugin().getPreferenceStore());
    }

    @Override
    protected TCServerLauncherPlugin getPlugin( ) {
        return TCServer6LauncherPlugin.getInstance();
    }

    protected IAppServer getServer( ) {
        // Calling TCServer6.getDefault first makes sure the server is registered with EASIECore
        // before the registry is queried by its id.
        return EASIECore.getDefault().getServer(TCServer6.getDefault().getId());
    }
}
