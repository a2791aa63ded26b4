/*
 * Stops a Jetty 6 server by finding the launch recorded for the given server id and terminating it
 * with the core's shutdown message.
 */
package com.privavik.eclipse.easie.jetty6;

import com.privavik.eclipse.core.JavaVMUtility;
import com.privavik.eclipse.easie.core.EASIEConstant;
import com.privavik.eclipse.easie.jetty.JettyLauncherPlugin;
import com.privavik.eclipse.easie.jetty.JettyManager;

import org.eclipse.core.runtime.CoreException;

public class Jetty6Manager extends JettyManager {

	public Jetty6Manager(JettyLauncherPlugin thePlugin) {
		super(thePlugin);
	}

	public void stop(String theServerId, String launchName) throws CoreException {
		JavaVMUtility.terminate(JavaVMUtility.getLaunchByServerId(theServerId), EASIEConstant.SHUTDOWN_SERVER_MESSAGE);

	}

}
