/*
 * JVM preference page for TC Server 6 that binds the base TC Server JVM page to the TC Server 6
 * plugin and its store, and validates the chosen JRE by its name.
 */
package com.privavik.eclipse.easie.tcserver6.preference;

import com.privavik.eclipse.core.JavaVMUtility;
import com.privavik.eclipse.easie.tcserver.preference.TCServerLauncherJVMPreferencePage;
import com.privavik.eclipse.easie.tcserver6.TCServer6LauncherPlugin;

public class TCServer6LauncherJVMPreferencePage extends
        TCServerLauncherJVMPreferencePage {

    @Override
    public TCServer6LauncherPlugin getPlugin( ) {
        return TCServer6LauncherPlugin.getInstance();
    }

    protected void initPreferenceStore( ) {
        setPreferenceStore(TCServer6LauncherPlugin.getInstance().getPreferenceStore());
    }

    /**
     * Reads the selected JDK name and marks the page invalid unless it is a Java 5 VM.
     */
    protected void updateJDKNameFromSelection( ) {      
        int index = fJRECombo.getSelectionIndex();
        // An index of -1 means nothing is selected; jdkName becomes null, and the page is then
        // marked valid with no error message.
        jdkName = index >= 0 ? fJRECombo.getItem(index) : null;
        if ((jdkName != null) && !JavaVMUtility.isJava5(jdkName)) {
            // The message key is looked up through getPlugin, that is, through the TC Server 6
            // plugin.
            setErrorMessage(getPlugin().getResourceString("TcServer6_server_error_vm_version")); //$NON-NLS-1$
            setValid(false);
        } else {
            setErrorMessage(null);
            setValid(true);
        }
    }
}
