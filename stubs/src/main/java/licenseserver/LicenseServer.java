/* Stand-in for the licence server (see README, "Stand-ins"): it always refuses. */
package licenseserver;

public final class LicenseServer {
	private LicenseServer() {
	}

	/** Whether the product holds a valid licence; the stand-in answers no to every request. */
	public static boolean validate(String product) {
		return false;
	}
}
