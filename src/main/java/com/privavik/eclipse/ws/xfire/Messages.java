package com.privavik.eclipse.ws.xfire;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.privavik.eclipse.ws.xfire.messages"; //$NON-NLS-1$

	public static String LaunchRESTEAction_title;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
