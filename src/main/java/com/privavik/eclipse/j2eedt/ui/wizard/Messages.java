/*
 * Holds the new web project wizard page's localised texts: its title, labels, specification
 * choices and the errors shown for a missing or existing project name.
 */
package com.privavik.eclipse.j2eedt.ui.wizard;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.privavik.eclipse.j2eedt.ui.wizard.messages"; //$NON-NLS-1$

	public static String NewWebProjectWizardPage_title;
	public static String NewWebProjectWizardPage_label_project_name;
	public static String NewWebProjectWizardPage_label_j2ee_spec;
	public static String NewWebProjectWizardPage_javaee_5;
	public static String NewWebProjectWizardPage_j2ee_1_4;
	public static String NewWebProjectWizardPage_j2ee_1_3;
	public static String NewWebProjectWizardPage_error_no_name;
	public static String NewWebProjectWizardPage_error_exists;

	static {
		// Each public static String field gets the bundle value whose key matches its name. A key
		// missing from the bundle leaves a missing-message text in the field rather than null.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
