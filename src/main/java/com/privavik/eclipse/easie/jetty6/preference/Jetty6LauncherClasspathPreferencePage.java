/*
 * Classpath preference page for Jetty 6. It reads and writes the Jetty 6 plug-in's preference
 * store instead of a default one. Its init call is passed to a core helper.
 */
package com.privavik.eclipse.easie.jetty6.preference;

import com.privavik.eclipse.core.vU;
import com.privavik.eclipse.easie.core.LauncherClasspathPreferencePage;
import com.privavik.eclipse.easie.jetty6.Jetty6LauncherPlugin;

import org.eclipse.ui.IWorkbench;

/**
 * Page for setting up jetty6  classpath
 */
public class Jetty6LauncherClasspathPreferencePage extends LauncherClasspathPreferencePage {

	public Jetty6LauncherClasspathPreferencePage() {
		super();
		// Set in the constructor so the inherited page works on the Jetty 6 plug-in's settings
		// from the start.
		setPreferenceStore(Jetty6LauncherPlugin.getInstance().getPreferenceStore());
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench theWorkbench) {
		vU.B__111164asdlkfjw2asl_23(true, true);
	}

}
