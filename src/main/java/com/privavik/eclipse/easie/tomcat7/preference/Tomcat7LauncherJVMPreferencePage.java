/*
 * Tomcat 7 form of the JVM preference page. It ties the page to the Tomcat 7 plugin and its store.
 * It accepts a JDK only when JavaVMUtility.isJava5 approves its name, and it supplies the Tomcat 7
 * message for a rejected VM.
 */
package com.privavik.eclipse.easie.tomcat7.preference;

import com.privavik.eclipse.core.JavaVMUtility;
import com.privavik.eclipse.easie.tomcat.TomcatLauncherPlugin;
import com.privavik.eclipse.easie.tomcat.preference.TomcatLauncherJVMPreferencePage;
import com.privavik.eclipse.easie.tomcat7.Messages;
import com.privavik.eclipse.easie.tomcat7.Tomcat7LauncherPlugin;

public class Tomcat7LauncherJVMPreferencePage extends TomcatLauncherJVMPreferencePage {

	public TomcatLauncherPlugin getPlugin() {
		return Tomcat7LauncherPlugin.getInstance();
	}

	protected void initPreferenceStore() {
        setPreferenceStore(Tomcat7LauncherPlugin.getInstance().getPreferenceStore());
	}

	/**
	 * The check works from the name string alone.
	 */
	protected boolean isValidJDK(String name) {
		return JavaVMUtility.isJava5(name);
	}
	
    protected String getJVMErrorMessage() {
        return Messages.Tomcat7LauncherPlugin_ERROR_VM_VERSION; 
    }

}
