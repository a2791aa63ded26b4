/*
 * Reports whether the platform is Windows, as Util decides it.
 */
package com.privavik.eclipse.core.util;

public class PlatformUtil {

	public static boolean isWindowsPlatform() {
		return Util.isWindowsPlatform();
	}
}
