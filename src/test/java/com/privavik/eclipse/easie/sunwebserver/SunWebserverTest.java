/*
 * Runs the Sun web server 7 launcher against a fake configuration folder whose shell scripts
 * record what ran, and checks start, deployment, shutdown and the order of the configuration
 * prompts. plugin() builds one launcher plug-in per JVM with its preferences under a temporary
 * instance area. config() then creates a fresh folder and points the home and configuration
 * preferences at it, so plugin() runs before any preference is written. Launches are taken as the
 * newest one in the debug launch manager. Console text is polled with await() because the scripts
 * sleep before they write.
 */
package com.privavik.eclipse.easie.sunwebserver;

import static org.junit.Assert.*;

import com.privavik.eclipse.core.JavaVMUtility;
import com.privavik.eclipse.core.PrivavikCoreException;
import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.sunwebserver7.SunWebserver7;
import com.privavik.eclipse.easie.tcserver6.TCServer6Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.function.BooleanSupplier;

import org.eclipse.core.runtime.Path;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.ui.console.ProcessConsole;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.MessageConsole;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SunWebserverTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/** The plug-in as the host makes it, once per JVM, its preferences in a temp folder. */
	private static synchronized SunWebserverLauncherPlugin plugin() throws Exception {
		// The plug-in's own static instance serves as the once-per-JVM guard, and synchronized
		// stops two callers from both building it.
		if (SunWebserverLauncherPlugin.getInstance() == null) {
			// The caller's instance area is saved and a temp directory is set only while the
			// plug-in is built, so its preferences live there; the old value, or its absence, is
			// put back below.
			String area = System.getProperty("osgi.instance.area");
			System.setProperty("osgi.instance.area", Files.createTempDirectory("sun").toString());
			SunWebserverLauncherPlugin plugin = new SunWebserverLauncherPlugin(TCServer6Test.descriptor("com.privavik.eclipse.easie.sunwebserver"));
			plugin.earlyStartup();
			// The store is requested while the temporary instance area is still set, before the
			// property is restored.
			plugin.getPreferenceStore();
			if (area == null)
				System.clearProperty("osgi.instance.area");
			else
				System.setProperty("osgi.instance.area", area);
		}
		return SunWebserverLauncherPlugin.getInstance();
	}

	/** A configuration folder whose scripts leave their trace in logs/errors or a marker. */
	private File config(String name) throws Exception {
		// The folder name matters: the deployment tests expect "https-test" to be reconfigured and
		// "admin-server" not.
		File config = temp.newFolder(name);
		// The path is resolved from the running script, so bin/startserv writes to ../logs/errors,
		// which is logs/errors in this configuration folder.
		String log = "\"$(dirname \"$0\")/../logs/errors\"";
		// Both scripts sleep one second so the launch is still live when the test acts on it, then
		// append a line the console checks look for.
		script(config, "startserv", "sleep 1; echo startserv ran >> " + log);
		script(config, "stopserv", "sleep 1; echo stopserv ran >> " + log);
		script(config, "reconfig", "touch \"$(dirname \"$0\")/../reconfigured\"");
		new File(config, "config").mkdir();
		// debug starts as false so the test can see start(true) turn it on in server.xml.
		Files.writeString(new File(config, "config/server.xml").toPath(),
				"<server><jvm><debug>false</debug></jvm></server>");
		new File(config, "logs").mkdir();
		// The error log exists from the start; text appended to it later is expected in the
		// server's message console.
		new File(config, "logs/errors").createNewFile();
		IPreferenceStore store = plugin().getPreferenceStore();
		// Home is the temp root, the parent of every configuration folder, and the configuration
		// preference is the folder itself.
		store.setValue(SunWebserverConstant.SUN_WS_HOME_KEY, temp.getRoot().getPath());
		store.setValue(SunWebserverConstant.SUN_WS_CONFIG_KEY, config.getPath());
		return config;
	}

	private static void script(File config, String name, String body) throws Exception {
		File file = new File(config, "bin/" + name);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), "#!/bin/sh\n" + body + "\n");
		// Without the execute bit the #!/bin/sh scripts could not be launched directly.
		file.setExecutable(true);
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 100 times at 100 ms, about ten seconds, then asserts once more so a timeout
		// fails the test instead of passing silently.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}

	private static ILaunch lastLaunch() {
		ILaunch[] launches = DebugPlugin.getDefault().getLaunchManager().getLaunches();
		// The newest launch is last; an empty launch list throws an index exception.
		return launches[launches.length - 1];
	}

	private static String consoleText(ILaunch launch) {
		for (IConsole console : ConsolePlugin.getDefault().getConsoleManager().getConsoles()) {
			// The console is matched by identity with the launch's first process.
			if (console instanceof ProcessConsole
					&& ((ProcessConsole) console).getProcess() == launch.getProcesses()[0])
				return ((ProcessConsole) console).getText();
		}
		// With no matching console the empty text makes contains() checks keep polling.
		return "";
	}

	@Test
	public void startsDeploysAndStopsAStandaloneConfiguration() throws Exception {
		File config = config("https-test");
		SunWebserver7 server = SunWebserver7.getDefault();
		assertSame(server, EASIECore.getDefault().getServer(server.getId()));

		server.start(true);
		final ILaunch start = lastLaunch();
		assertEquals(server.getId(), start.getAttribute(JavaVMUtility.ATTR_SERVER_ID));
		// start(true) opens a launch tagged with the server id and debug port 7896.
		assertEquals("7896", start.getAttribute(JavaVMUtility.ATTR_PORT));
		assertTrue(server.isRunning());
		assertTrue(Files.readString(new File(config, "config/server.xml").toPath()).contains("<debug>true</debug>"));
		// a deployment while startserv's console, named after the server, is still live
		server.afterDeployment(new Path(temp.getRoot().getPath()), true, 0);
		// startserv sleeps one second, then logs, so the first launch ends and its console holds
		// the line.
		await(() -> start.isTerminated() && consoleText(start).contains("startserv ran"));

		ILaunchConfiguration configuration = server.getManager().createLaunchConfiguration(true, server.getId(),
				server.getName(), null, null, null, null);
		// The program argument is the startserv script itself, run from its bin folder.
		assertEquals(config + "/bin/startserv",
				configuration.getAttribute(JavaVMUtility.ATTR_PROGRAM_ARGUMENTS, ""));
		assertEquals(config + "/bin", configuration.getAttribute(JavaVMUtility.ATTR_WORKING_DIRECTORY, ""));
		assertEquals("localhost", configuration.getAttribute(JavaVMUtility.ATTR_HOSTNAME, ""));
		assertEquals(7896, configuration.getAttribute(JavaVMUtility.ATTR_PORT, 0));

		// A second deployment, after the start launch has ended, is expected to run reconfig and
		// leave the marker.
		server.afterDeployment(new Path(temp.getRoot().getPath()), true, 0);
		await(() -> new File(config, "reconfigured").exists());
		// Appending to the error log must surface in the message console named after the server
		// id.
		Files.writeString(new File(config, "logs/errors").toPath(), "deployed\n", StandardOpenOption.APPEND);
		await(() -> {
			for (IConsole console : ConsolePlugin.getDefault().getConsoleManager().getConsoles()) {
				if (console instanceof MessageConsole && console.getName().equals(server.getId())
						&& ((MessageConsole) console).getText().contains("deployed"))
					return true;
			}
			return false;
		});

		server.shutdown();
		final ILaunch stop = lastLaunch();
		// shutdown() registers a new launch for stopserv rather than reusing the start launch.
		assertNotSame(start, stop);
		assertFalse(server.isRunning());
		await(() -> stop.isTerminated() && consoleText(stop).contains("stopserv ran"));
	}

	@Test
	public void adminConfigurationSkipsReconfig() throws Exception {
		File config = config("admin-server");
		SunWebserver7.getDefault().afterDeployment(new Path(temp.getRoot().getPath()), true, 0);
		// Nothing signals that reconfig was skipped, so the test waits one second before checking
		// that no marker appeared.
		Thread.sleep(1000);
		assertFalse(new File(config, "reconfigured").exists());
	}

	@Test
	public void promptsForTheHomeThenTheConfiguration() throws Exception {
		SunWebserverLauncherPlugin plugin = plugin();
		IPreferenceStore store = plugin.getPreferenceStore();
		// A home that does not exist plus an empty configuration must give the home prompt first.
		store.setValue(SunWebserverConstant.SUN_WS_HOME_KEY, new File(temp.getRoot(), "none").getPath());
		store.setValue(SunWebserverConstant.SUN_WS_CONFIG_KEY, "");
		assertEquals("Sun Java System Web Server home directory:", plugin.isConfigured());
		try {
			// start() refuses with the same text that isConfigured() returns.
			SunWebserver7.getDefault().start(false);
			fail();
		} catch (PrivavikCoreException e) {
			assertEquals(plugin.isConfigured(), e.getMessage());
		}
		// Once the home exists, the configuration prompt comes next; config() then sets both and
		// isConfigured() returns null.
		store.setValue(SunWebserverConstant.SUN_WS_HOME_KEY, temp.getRoot().getPath());
		assertEquals("Sun Java System Web Server configuration directory:", plugin.isConfigured());
		config("https-test");
		assertNull(plugin.isConfigured());
		assertEquals(temp.getRoot().getPath(), SunWebserver7.getDefault().getInstallationDirectoryPathString());
	}
}
