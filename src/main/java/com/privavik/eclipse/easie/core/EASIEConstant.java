/*
 * Shared keys; SERVER_ENABLEMENT is the launcher preference that ServerRegistry falls back on.
 */
package com.privavik.eclipse.easie.core;

public interface EASIEConstant {

	String SERVER_ENABLEMENT = "SERVER_ENABLEMENT";

	String SHUTDOWN_SERVER_MESSAGE = "Server shut down.";
}
