/* Stand-in for the ATF Mozilla plug-in (see README, "Stand-ins"): the embedded Mozilla runtime is not rebuilt. */
package org.eclipse.atf.mozilla.ide.core;

public final class MozillaHelper {
	private MozillaHelper() {
	}

	/** Points SWT's browser at a contributed XULRunner; the stand-in host contributes none, so this is a no-op. */
	public static void definedContributedXulRunner() {
	}
}
