package com.privavik.eclipse.easie.jetty;

import com.privavik.eclipse.core.PrivavikCoreException;
import com.privavik.eclipse.easie.core.AppServer;

/**
 * Base of the Jetty servers: starts and stops them through their manager once the configuration is checked.
 */
public abstract class Jetty extends AppServer {

	private JettyLauncherPlugin plugin;

	public Jetty(JettyLauncherPlugin thePlugin) {
		plugin = thePlugin;
	}

	public JettyLauncherPlugin getPlugin() {
		return plugin;
	}

	/**
	 * Whether the server deploys contexts through its context deployer.
	 */
	public boolean isSupportsContextDeployment() {
		return false;
	}

	protected abstract JettyManager getManager();

	public void validateConfiguration() throws PrivavikCoreException {
		String errorMsg = plugin.isConfigured();
		if (errorMsg != null)
			throw new PrivavikCoreException(errorMsg);
	}

	public void start(boolean isDebug) throws PrivavikCoreException {
		validateConfiguration();
		setServerState(STATE_STARTING);
		try {
			getManager().start(getId(), isDebug, getName());
		} catch (Exception e) {
			setServerState(STATE_STOPPED);
			throw new PrivavikCoreException(e);
		}
		setServerState(STATE_STARTED);
	}

	public void shutdown() {
		try {
			validateConfiguration();
			setServerState(STATE_STOPPING);
			getManager().stop(getId(), getName());
		} catch (Exception e) {
			plugin.log(e);
		}
		setServerState(STATE_STOPPED);
	}
}
