package com.privavik.eclipse.easie.core;

import com.privavik.eclipse.core.PrivavikCoreException;

/**
 * Base of the servers: their state, and the configuration and enablement answers.
 */
public abstract class AppServer implements IAppServer {

	public static final int STATE_STARTING = 0;
	public static final int STATE_STARTED = 1;
	public static final int STATE_STOPPING = 2;
	public static final int STATE_STOPPED = 3;

	private int serverState = STATE_STOPPED;

	/**
	 * Throws with the configuration prompt of the launcher plug-in when the server is not configured.
	 */
	public abstract void validateConfiguration() throws PrivavikCoreException;

	public boolean isConfigured() {
		try {
			validateConfiguration();
			return true;
		} catch (PrivavikCoreException e) {
			return false;
		}
	}

	public boolean isEnabled() {
		return EASIECore.getDefault().getServerRegistry().isServerEnabled(this);
	}

	public void setServerState(int state) {
		serverState = state;
	}

	public boolean isRunning() {
		return serverState == STATE_STARTING || serverState == STATE_STARTED;
	}
}
