/*
 * Tomcat 7 launch-modes page: its store comes from getPlugin, and its server is found in EASIECore
 * by the default Tomcat7 id.
 */
package com.privavik.eclipse.easie.tomcat7.preference;

import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.core.IAppServer;
import com.privavik.eclipse.easie.tomcat.TomcatLauncherPlugin;
import com.privavik.eclipse.easie.tomcat.preference.TomcatLauncherModesPreferencePage;
import com.privavik.eclipse.easie.tomcat7.Tomcat7;
import com.privavik.eclipse.easie.tomcat7.Tomcat7LauncherPlugin;

public class Tomcat7LauncherModesPreferencePage extends TomcatLauncherModesPreferencePage {

 
    protected void initPreferenceStore() {
        setPreferenceStore(getPlugin().getPreferenceStore());
    }
   
    protected TomcatLauncherPlugin getPlugin() {
        return Tomcat7LauncherPlugin.getInstance();
    }
    
    /**
     * Calling Tomcat7.getDefault() first creates and registers the default server if needed, so
     * the lookup by its id can find it.
     */
    protected IAppServer getServer(){
    	return EASIECore.getDefault().getServer(Tomcat7.getDefault().getId());
    }

}
