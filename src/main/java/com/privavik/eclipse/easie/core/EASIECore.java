package com.privavik.eclipse.easie.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The registry of the application servers that the launcher plug-ins contribute.
 */
public class EASIECore {

	private static final EASIECore DEFAULT = new EASIECore();

	private final Map<String, IAppServer> servers = new LinkedHashMap<String, IAppServer>();
	private final ServerRegistry serverRegistry = new ServerRegistry();

	public static EASIECore getDefault() {
		return DEFAULT;
	}

	public synchronized void registerServer(IAppServer server) {
		servers.put(server.getId(), server);
	}

	public synchronized IAppServer getServer(String id) {
		return servers.get(id);
	}

	public synchronized IAppServer[] getServers() {
		return servers.values().toArray(new IAppServer[servers.size()]);
	}

	/**
	 * The servers whose id starts with the type.
	 */
	public synchronized ArrayList<IAppServer> getServersByType(String type) {
		ArrayList<IAppServer> result = new ArrayList<IAppServer>();
		for (IAppServer server : servers.values()) {
			if (server.getId().startsWith(type))
				result.add(server);
		}
		return result;
	}

	public ServerRegistry getServerRegistry() {
		return serverRegistry;
	}

	/**
	 * Which servers are enabled: as last set here, else as the launcher plug-in's SERVER_ENABLEMENT preference says.
	 */
	public static class ServerRegistry {
		private final Map<String, Boolean> enablement = new LinkedHashMap<String, Boolean>();

		public synchronized void setServerEnablement(IAppServer server, boolean enabled) {
			enablement.put(server.getId(), enabled);
		}

		public synchronized boolean isServerEnabled(IAppServer server) {
			Boolean enabled = enablement.get(server.getId());
			return enabled != null ? enabled
					: server.getLauncherPlugin().getPreferenceStore().getBoolean(EASIEConstant.SERVER_ENABLEMENT);
		}
	}
}
