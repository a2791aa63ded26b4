/*
 * Plugin for launching TC Server 6. It loads its own message bundle, copies preferences over from
 * the base TC Server plugin when needed, and forces the TC Server 6 server to be created at
 * startup. The static instance and the bundle must exist before TCServer6 is touched, because that
 * class reads its strings from here.
 */
package com.privavik.eclipse.easie.tcserver6;

import com.privavik.eclipse.core.util.Util;
import com.privavik.eclipse.easie.tcserver.TCServerLauncherPlugin;

import java.io.File;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.jdt.launching.IVMInstall;
import org.eclipse.jdt.launching.IVMInstall2;

public class TCServer6LauncherPlugin extends TCServerLauncherPlugin {

    private static TCServer6LauncherPlugin plugin;

    /**
     * The constructor.
     */
    public TCServer6LauncherPlugin( IPluginDescriptor theDescriptor ) {
        super(theDescriptor);
        // Published during construction so that TCServer6 and the preference pages can reach this
        // plugin through getInstance.
        plugin = this;
        try {
            setLocalResourceBundle(PropertyResourceBundle
                    .getBundle("com.privavik.eclipse.easie.tcserver6.messages")); //$NON-NLS-1$
            // Sits inside the same try as the bundle lookup, so a missing bundle also skips the
            // preference migration.
            migratePreferencesToSubclassStoreIfNeeded(TCServerLauncherPlugin.getInstance().getPluginPreferences(), getPluginPreferences());
        } catch (MissingResourceException x) {
        }
    }

    /**
     * Returns the shared instance.
     */
    public static TCServer6LauncherPlugin getInstance( ) {
        return plugin;
    }

    /**
     * Start up the TCServer Launcher plugin.
     */
    @Override
    public void startup( ) throws CoreException {
        // Base startup runs first, then getDefault builds and registers the server, which reads
        // its strings from the bundle set in the constructor.
        super.startup();
        // force activation
        TCServer6.getDefault();
    }

    // Accepts only existing installations running Java 1.5 or later.
    protected boolean isValidVM( IVMInstall vmInstall ) {
        File rootDirectory = vmInstall.getInstallLocation();
        if (!rootDirectory.exists()) {
            return false;
        }
        // VMs that do not implement IVMInstall2 get no version check and pass as long as their
        // install location exists.
        if (vmInstall instanceof IVMInstall2) {
            String javaVersion = ((IVMInstall2) vmInstall).getJavaVersion();
            if (!Util.testVMVersion(javaVersion, 1, 5, 0))
                return false;
        }

        return true;
    }

}
