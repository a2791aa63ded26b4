/*
 * Classpath preference page for TC Server 6 that binds the base classpath page to the TC Server 6
 * plugin's preference store.
 */
package com.privavik.eclipse.easie.tcserver6.preference;

import com.privavik.eclipse.core.vU;
import com.privavik.eclipse.easie.core.LauncherClasspathPreferencePage;
import com.privavik.eclipse.easie.tcserver6.TCServer6LauncherPlugin;

import org.eclipse.ui.IWorkbench;

public class TCServer6LauncherClasspathPreferencePage extends
        LauncherClasspathPreferencePage {

    public TCServer6LauncherClasspathPreferencePage( ) {
        setPreferenceStore(TCServer6LauncherPlugin.getInstance().getPreferenceStore());
    }

    /**
     * The workbench argument is not used.
     */
    public void init( IWorkbench theWorkbench ) {
    	vU.B__111164asdlkfjw2asl_23(true, true);
    }

}
