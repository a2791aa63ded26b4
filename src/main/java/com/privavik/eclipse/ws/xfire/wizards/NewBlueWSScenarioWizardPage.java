package com.privavik.eclipse.ws.xfire.wizards;

import org.eclipse.core.runtime.Platform;

/**
 * The blue web-service scenario page; here only its check for the WebSphere Feature Pack for Web Services.
 */
public class NewBlueWSScenarioWizardPage {

	public static final String WSFP_BUNDLE_ID = "com.privavik.eclipse.ws.blue.wsfp"; //$NON-NLS-1$

	/**
	 * Whether the support for the Feature Pack (JAX-WS on WebSphere 6.1) is installed.
	 */
	public static boolean isWSFPInstalled() {
		return Platform.getBundle(WSFP_BUNDLE_ID) != null;
	}
}
