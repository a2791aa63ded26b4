/*
 * A launcher classpath preference page whose constructor binds it to the Tomcat 7 plugin's
 * preference store, so the inherited editors read and write that store.
 */
package com.privavik.eclipse.easie.tomcat7.preference;

import com.privavik.eclipse.core.vU;
import com.privavik.eclipse.easie.core.LauncherClasspathPreferencePage;
import com.privavik.eclipse.easie.tomcat7.Tomcat7LauncherPlugin;

import org.eclipse.ui.IWorkbench;

public class Tomcat7LauncherClasspathPreferencePage extends LauncherClasspathPreferencePage {

	public Tomcat7LauncherClasspathPreferencePage(){
		setPreferenceStore(Tomcat7LauncherPlugin.getInstance().getPreferenceStore());
	}
	
	/**
	 * The workbench argument is not used.
	 */
	public void init(IWorkbench theWorkbench) {
		vU.B__111164asdlkfjw2asl_23(true, true);
	}

}
