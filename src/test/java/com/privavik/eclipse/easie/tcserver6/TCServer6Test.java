/*
 * Tests the tc Server 6 launcher and the preference migration between base and derived launcher
 * plug-ins. It also supplies shared helpers that other tests call: plugin() builds the tc Server 6
 * plug-in once per JVM, descriptor() fakes a plug-in descriptor, and oldVM() registers a Java
 * 1.4.2 VM install once. configure() gives a test fresh home, base and temp folders and resets the
 * JDK and optional settings. Launches are found by walking back from the newest to the last one
 * tagged with the server id.
 */
package com.privavik.eclipse.easie.tcserver6;

import static org.junit.Assert.*;

import com.privavik.eclipse.core.JavaVMUtility;
import com.privavik.eclipse.core.PrivavikPlugin;
import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.core.ui.action.ServerPreferencesUtils;
import com.privavik.eclipse.easie.jetty.JettyLauncherPlugin;
import com.privavik.eclipse.easie.jetty6.Jetty6LauncherPlugin;
import com.privavik.eclipse.easie.sun.SunLauncherPlugin;
import com.privavik.eclipse.easie.sunwebserver.SunWebserverLauncherPlugin;
import com.privavik.eclipse.easie.tcserver.TCServerLauncherPlugin;
import com.privavik.eclipse.easie.tcserver.TCServerManager;
import com.privavik.eclipse.easie.tomcat.TomcatLauncherPlugin;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.debug.core.*;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.jdt.launching.IVMInstall;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jface.preference.IPreferenceStore;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TCServer6Test {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Static, so every test and every class that calls plugin() shares one plug-in and its
	 * preference store.
	 */
	private static TCServer6LauncherPlugin plugin;
	/**
	 * Cached VM name; null until oldVM() first runs.
	 */
	private static String oldVM;

	/** The plug-in as the host makes it, once per JVM. */
	public static synchronized TCServer6LauncherPlugin plugin() throws Exception {
		if (plugin == null) {
			// The instance area stays pointed at this temp directory and is not restored
			// afterwards.
			System.setProperty("osgi.instance.area", Files.createTempDirectory("tcserver6").toString());
			plugin = new TCServer6LauncherPlugin(descriptor("com.privavik.eclipse.easie.tcserver6"));
			plugin.getPreferenceStore();
			plugin.startup();
		}
		return plugin;
	}

	public static IPluginDescriptor descriptor(final String id) throws Exception {
		// The install URL is the current working directory.
		final URL url = new File(".").toURI().toURL();
		return new IPluginDescriptor() {
			public String getUniqueIdentifier() {
				return id;
			}

			public URL getInstallURL() {
				return url;
			}
		};
	}

	/** The name of a Java 1.4.2 VM install, made once per JVM. */
	public static synchronized String oldVM() throws Exception {
		if (oldVM == null) {
			// A folder whose release file declares Java 1.4.2 stands in as a JDK install of that
			// version.
			File folder = Files.createTempDirectory("jdk142").toFile();
			Files.writeString(new File(folder, "release").toPath(), "JAVA_VERSION=\"1.4.2\"\n");
			// The VM is created under the first registered install type and named so preferences
			// can select it by name.
			IVMInstall vm = JavaRuntime.getVMInstallTypes()[0].createVMInstall("old");
			vm.setName(oldVM = "test-jdk-1.4.2");
			vm.setInstallLocation(folder);
		}
		return oldVM;
	}

	private String configure(IPreferenceStore store) throws Exception {
		File home = tmp.newFolder("home");
		new File(home, "bin").mkdir();
		// bin/a.jar is the jar expected at the end of the launch classpath below.
		new File(home, "bin/a.jar").createNewFile();
		store.setValue("TOMCAT_HOME", home.getPath());
		store.setValue("TOMCAT_BASE", tmp.newFolder("base").getPath());
		store.setValue("TOMCAT_TEMP", tmp.newFolder("temp").getPath());
		// Resetting these keys keeps a JDK name or extra paths set by an earlier test out of this
		// one.
		for (String key : new String[] { ServerPreferencesUtils.JDK_NAME, "OPT_LIBRARYPATH1", "OPT_VM_ARGS",
				"OPT_PROGRAM_ARGS", "PREPEND_CLASSPATH1", "OPT_CLASSPATH1" })
			store.setToDefault(key);
		return home.getPath();
	}

	private static String lastCommandLine(String serverId) {
		ILaunch[] launches = DebugPlugin.getDefault().getLaunchManager().getLaunches();
		// Walks from the newest launch backwards and returns the command line of the first process
		// of the first launch tagged with the id, or null when none is.
		for (int i = launches.length - 1; i >= 0; i--) {
			if (serverId.equals(launches[i].getAttribute(JavaVMUtility.ATTR_SERVER_ID)))
				return launches[i].getProcesses()[0].getAttribute(IProcess.ATTR_CMDLINE);
		}
		return null;
	}

	@Test
	public void configuredServerLaunchesBootstrapStartThenStop() throws Exception {
		IPreferenceStore store = plugin().getPreferenceStore();
		TCServer6 server = (TCServer6) EASIECore.getDefault().getServer("tcserver6");
		assertSame(TCServer6.getDefault(), server);
		String home = configure(store);
		// With the JDK name at its default, the running JVM's java.home is expected as JDK_HOME.
		String jdk = new File(System.getProperty("java.home")).getAbsolutePath();

		assertNull(plugin().isConfigured());
		assertEquals(jdk, store.getString("JDK_HOME"));
		// Derived paths are stored quoted; with home /t/home the endorsed dirs are
		// "/t/home/common/endorsed" and the library path joins <jdk>/bin and /t/home/bin with a
		// colon.
		assertEquals("\"" + home + "/common/endorsed\"", store.getString("ENDORSED_DIRS"));
		assertEquals("\"" + jdk + "/bin:" + home + "/bin\"", store.getString("LIBRARY_PATH"));

		server.start(false);
		assertTrue(server.isRunning());
		String start = lastCommandLine(server.getId());
		server.shutdown();
		assertFalse(server.isRunning());
		String stop = lastCommandLine(server.getId());
		// The start and stop command lines share this prefix, which ends at the first classpath
		// entry and its colon. What follows may vary up to the Bootstrap main class and its start
		// or stop argument.
		String vmArgs = jdk + "/bin/java -Dcatalina.home=" + home + " -Dcatalina.base=" + store.getString("TOMCAT_BASE")
				+ " -Djava.endorsed.dirs=" + home + "/common/endorsed -Djava.io.tmpdir="
				+ store.getString("TOMCAT_TEMP") + " -Djava.library.path=" + jdk + "/bin:" + home
				+ "/bin -Dsun.io.useCanonCaches=false -classpath " + home + "/bin/a.jar:";
		assertTrue(start, start.startsWith(vmArgs) && start.endsWith(" org.apache.catalina.startup.Bootstrap start"));
		assertTrue(stop, stop.startsWith(vmArgs) && stop.endsWith(" org.apache.catalina.startup.Bootstrap stop"));

		// A launch configuration built without debug runs Bootstrap with "start" from the home's
		// bin folder.
		ILaunchConfigurationWorkingCopy config = new TCServerManager(plugin()).createLaunchConfiguration(false,
				server.getId(), server.getName(), null, null, null, null);
		assertEquals("org.apache.catalina.startup.Bootstrap", config.getAttribute(JavaVMUtility.ATTR_MAIN_TYPE, ""));
		assertEquals("start", config.getAttribute(JavaVMUtility.ATTR_PROGRAM_ARGUMENTS, ""));
		assertEquals(home + "/bin", config.getAttribute(JavaVMUtility.ATTR_WORKING_DIRECTORY, ""));
	}

	@Test
	public void eachMissingFolderAndAnOldJdkGiveTheirPrompt() throws Exception {
		IPreferenceStore store = plugin().getPreferenceStore();
		configure(store);
		store.setValue(ServerPreferencesUtils.JDK_NAME, oldVM());
		// With every folder valid, the 1.4.2 VM gives the JDK prompt.
		assertEquals("The JDK must be an existing installation of Java 5 or later.", plugin().isConfigured());
		store.setValue("TOMCAT_TEMP", "");
		// Each fix below leaves the earlier problems in place, so the prompts show the check
		// order: home, then base, then temp, then JDK. An empty temp wins over the old JDK, a
		// missing base over temp, and an empty home over everything.
		assertEquals("Set an existing tc Server temp directory.", plugin().isConfigured());
		store.setValue("TOMCAT_BASE", new File(tmp.getRoot(), "none").getPath());
		assertEquals("Set an existing tc Server instance (base) directory.", plugin().isConfigured());
		store.setValue("TOMCAT_HOME", "");
		assertEquals("Set an existing tc Server home directory.", plugin().isConfigured());
	}

	/**
	 * The host activates a base launcher plug-in before the plug-in that extends it; the latter, the first of its
	 * class, takes over the base plug-in's preferences.
	 */
	@Test
	public void launcherPluginsTakeOverTheirBasePluginsPreferences() throws Exception {
		// Each pair is a base launcher plug-in class followed by the class whose plug-in should
		// inherit its preferences.
		assertMigrates(TomcatLauncherPlugin.class, TCServerLauncherPlugin.class);
		assertMigrates(TCServerLauncherPlugin.class, TCServer6LauncherPlugin.class);
		assertMigrates(JettyLauncherPlugin.class, Jetty6LauncherPlugin.class);
		assertMigrates(SunLauncherPlugin.class, SunWebserverLauncherPlugin.class);
	}

	private static void assertMigrates(Class<? extends PrivavikPlugin> base, Class<? extends PrivavikPlugin> sub)
			throws Exception {
		Map<Field, Object> shared = new HashMap<Field, Object>();
		// Walks from sub up to PrivavikPlugin, saving and clearing each class's static "plugin"
		// field so sub's constructor sees itself as the first of its class. getDeclaredField
		// throws if a class in that chain lacks the field.
		for (Class<?> c = sub; c != PrivavikPlugin.class; c = c.getSuperclass()) {
			Field field = c.getDeclaredField("plugin");
			field.setAccessible(true);
			shared.put(field, field.get(null));
			field.set(null, null);
		}
		try {
			// Each plug-in gets a descriptor whose id is its class's package name.
			PrivavikPlugin parent = base.getConstructor(IPluginDescriptor.class)
					.newInstance(descriptor(base.getPackage().getName()));
			parent.getPluginPreferences().setValue("TOMCAT_HOME", "/opt/server");
			PrivavikPlugin plugin = sub.getConstructor(IPluginDescriptor.class)
					.newInstance(descriptor(sub.getPackage().getName()));
			// The value set on the base plug-in must be readable from the new plug-in's
			// preferences.
			assertEquals(sub.getName(), "/opt/server", plugin.getPluginPreferences().getString("TOMCAT_HOME"));
		} finally {
			// The saved instances are put back even when the assertion fails, so later tests keep
			// the shared plug-ins.
			for (Map.Entry<Field, Object> entry : shared.entrySet())
				entry.getKey().set(null, entry.getValue());
		}
	}
}
