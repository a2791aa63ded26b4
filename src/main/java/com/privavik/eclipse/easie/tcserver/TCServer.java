/*
 * Abstract tc Server that starts and stops the server by building a fresh TCServerManager for each
 * call and setting server states before and after it. start rethrows any failure as
 * PrivavikCoreException, while shutdown logs the message and shows an error dialog without
 * throwing. getImageURL resolves the logo relative to the shared plugin's install location.
 */
package com.privavik.eclipse.easie.tcserver;

import com.privavik.eclipse.core.PrivavikCoreException;
import com.privavik.eclipse.easie.tomcat.Tomcat;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.jface.dialogs.MessageDialog;

public abstract class TCServer extends Tomcat {
	/**
	 * Typed as the tc Server plugin, unlike the superclass reference, so it can be passed to
	 * TCServerManager and its log used.
	 */
	private TCServerLauncherPlugin plugin;

	public TCServer(TCServerLauncherPlugin thePlugin) {
		super(thePlugin);
		plugin = thePlugin;
	}

	/**
	 * Sets one state before the launch and another after it, so a failed launch leaves the earlier
	 * state. Any failure, including validation, is rethrown wrapped in PrivavikCoreException.
	 */
	public void start(boolean isDebug) throws PrivavikCoreException {
		try {
			validateConfiguration();
			setServerState(STATE_STARTING);
			// No manager is kept between calls, so start and shutdown share nothing but the plugin
			// and the server id and name.
			TCServerManager tcServerManager = new TCServerManager(plugin);
			tcServerManager.start(getId(), isDebug, getName());
			setServerState(STATE_STARTED);
		} catch (Exception e) {
			throw new PrivavikCoreException(e);
		}
	}

	/**
	 * Shuts down tc Server.
	 */
	public void shutdown() {
		try {
			validateConfiguration();
			setServerState(STATE_STOPPING);
			TCServerManager tcServerManager = new TCServerManager(plugin);
			tcServerManager.stop(getId(), getName());
			// If the stop launch throws, this is skipped and the state stays STATE_STOPPING.
			setServerState(STATE_STOPPED);
		} catch (Exception e) {
			plugin.log("Error stopping tc Server: " + e.getMessage());
			MessageDialog.openError(null, getLauncherPlugin()
					.getResourceString("TCServer_dialog_errorstopping_title"),
					e.getMessage());
		}
	}

	public URL getImageURL() throws MalformedURLException {
		IPluginDescriptor descriptor = TCServerLauncherPlugin.getInstance()
				.getDescriptor();
		URL installURL = descriptor.getInstallURL();
		// Resolved with URL(URL, String), so an install URL ending in "/" gains "icons/logo.png";
		// without the slash its last segment would be replaced.
		URL imageURL = new URL(installURL, "icons/logo.png");
		return imageURL;
	}

}
