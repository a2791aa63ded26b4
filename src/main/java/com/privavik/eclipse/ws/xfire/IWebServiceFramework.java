package com.privavik.eclipse.ws.xfire;

/**
 * A web-service framework contributed to the host (extension point WSFrameworkManager.EXTENSION_POINT_ID).
 */
public interface IWebServiceFramework {

	String getId();

	String getName();

	/**
	 * The framework's part of a project wizard page.
	 */
	public interface ProjectCapsHelper {

		/**
		 * Lists again the servers a project of the framework can target.
		 */
		void refreshServerList();
	}
}
