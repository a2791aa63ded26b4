package com.privavik.eclipse.easie.core;

import com.privavik.eclipse.core.PrivavikCoreException;
import com.privavik.eclipse.core.PrivavikPlugin;

/**
 * An application server registered with EASIECore.
 */
public interface IAppServer {

	String getId();

	String getName();

	String getTypeName();

	/**
	 * The id of the preference page holding this server's launch settings.
	 */
	String getPreferenceRoot();

	PrivavikPlugin getLauncherPlugin();

	boolean isConfigured();

	boolean isEnabled();

	void start(boolean isDebug) throws PrivavikCoreException;

	void shutdown();
}
