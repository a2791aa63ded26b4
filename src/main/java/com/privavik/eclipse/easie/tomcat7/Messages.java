/*
 * Loads the Tomcat 7 plug-in's localised strings into static fields from the bundle named by
 * PROPERTY_FILENAME_ROOT.
 */
package com.privavik.eclipse.easie.tomcat7;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = Tomcat7Constant.PROPERTY_FILENAME_ROOT;

	public static String Tomcat7LauncherPlugin_ERROR_VM_VERSION;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
