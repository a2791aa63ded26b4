/*
 * Holds localised texts for the web-service wizards: labels, the unspecified target text, and
 * warnings and information shown about server configuration, Feature Pack installation and J2EE
 * 1.3 projects.
 */
package com.privavik.eclipse.ws.xfire;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * A base name without the properties extension; NLS resolves it through the class loader.
	 */
	private static final String BUNDLE_NAME = "com.privavik.eclipse.ws.xfire.messages"; //$NON-NLS-1$

	public static String LaunchRESTEAction_title;
	public static String NewWSWebProjectWizardPage_group_ws_framework;
	public static String NewBlueWSScenarioWizardPage_label_framework;
	public static String NewWSWebProjectWizardPage_label_j2ee_spec;
	public static String NewWSWebProjectWizardPage_label_target_server;
	public static String NewWSWebProjectWizardPage_text_unspecified;
	public static String NewWSWebProjectWizardPage_warning_server_not_configured;
	public static String NewWSWebProjectWizardPage_warning_wsfp_not_installed;
	public static String NewWSWebProjectWizardPage_info_j2ee_1_3_projects;

	static {
		// Fields are matched to keys by exact name, so renaming a field means renaming its key
		// too.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
