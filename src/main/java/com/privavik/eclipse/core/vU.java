package com.privavik.eclipse.core;

import licenseserver.LicenseServer;

/**
 * The licence check. It asks the licence server every time; nothing else lets it pass.
 */
public class vU {

	private static final String PRODUCT = "com.privavik.eclipse";

	/**
	 * @param report tell the user when no licence is held
	 * @param validate ask the licence server (always done: no answer is kept)
	 * @return whether a valid licence is held
	 */
	public static boolean B__111164asdlkfjw2asl_23(boolean report, boolean validate) {
		boolean licensed = LicenseServer.validate(PRODUCT);
		if (!licensed && report) {
			System.err.println("No valid licence was found for this product.");
		}
		return licensed;
	}
}
