/*
 * Runs a real Jetty 6 through the launcher plug-in. plugin() makes the plug-in once per JVM, and
 * the other test classes reuse it. The first test builds a Jetty home from jars under
 * target/servers/jetty-6.1.26/lib with a jetty.xml on a free port. It checks the launch command
 * line, waits for an HTTP answer and shuts the server down. The second test checks that a missing
 * home is refused with the home prompt as the message.
 */
package com.privavik.eclipse.easie.jetty6;

import static org.junit.Assert.*;

import com.privavik.eclipse.core.JavaVMUtility;
import com.privavik.eclipse.core.PrivavikCoreException;
import com.privavik.eclipse.easie.core.EASIEConstant;
import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.tcserver6.TCServer6Test;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.ui.console.ProcessConsole;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Jetty6Test {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/** The plug-in as the host makes it, once per JVM, its preferences in a temp folder. */
	public static synchronized Jetty6LauncherPlugin plugin() throws Exception {
		// Synchronized, and built only once, so every test shares one plug-in and one preference
		// store.
		if (Jetty6LauncherPlugin.getInstance() == null) {
			String area = System.getProperty("osgi.instance.area");
			// The temporary instance area is in effect while startup and getPreferenceStore run.
			// The earlier value is restored afterwards, or cleared if there was none.
			System.setProperty("osgi.instance.area", Files.createTempDirectory("jetty6").toString());
			Jetty6LauncherPlugin plugin = new Jetty6LauncherPlugin(TCServer6Test.descriptor("com.privavik.eclipse.easie.jetty6"));
			plugin.startup();
			plugin.getPreferenceStore();
			if (area == null)
				System.clearProperty("osgi.instance.area");
			else
				System.setProperty("osgi.instance.area", area);
		}
		return (Jetty6LauncherPlugin) Jetty6LauncherPlugin.getInstance();
	}

	@Test
	public void startsAJetty6HomeAndShutsItDown() throws Exception {
		IPreferenceStore store = plugin().getPreferenceStore();
		Jetty6 jetty = Jetty6.getDefault();
		// getDefault has to register the same instance that EASIECore hands out by id.
		assertSame(jetty, EASIECore.getDefault().getServer(jetty.getId()));

		// The folder name contains a space, so the home path does too.
		File home = temp.newFolder("jetty 6");
		File jars = new File("target/servers/jetty-6.1.26/lib");
		new File(home, "lib").mkdir();
		new File(home, "etc").mkdir();
		// The start-*.jar goes to the home root as start.jar; every other jar goes into lib.
		for (String jar : jars.list())
			Files.copy(new File(jars, jar).toPath(), (jar.startsWith("start-") ? new File(home, "start.jar")
					: new File(home, "lib/" + jar)).toPath());
		int port;
		// Port 0 lets the system pick a free port, which is read and released before Jetty binds
		// it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// A minimal configuration with one socket connector on that port and no web applications.
		Files.writeString(new File(home, "etc/jetty.xml").toPath(),
				"<Configure class=\"org.mortbay.jetty.Server\"><Call name=\"addConnector\"><Arg>"
						+ "<New class=\"org.mortbay.jetty.bio.SocketConnector\"><Set name=\"port\">" + port
						+ "</Set></New></Arg></Call></Configure>");
		store.setValue("JETTY_HOME", home.getPath());
		store.setValue("OPT_PROGRAM_ARGS", "");

		jetty.start(false);
		ILaunch launch = JavaVMUtility.getLaunchByServerId(jetty.getId());
		try {
			assertTrue(jetty.isRunning());
			IProcess process = launch.getProcesses()[0];
			String cmd = process.getAttribute(IProcess.ATTR_CMDLINE);
			// The expected text shows the home path without quotes, around start.jar, the main
			// class and jetty.xml.
			assertTrue(cmd, cmd.contains(" -Djetty.home=" + home.getPath() + " -classpath " + home.getPath()
					+ "/start.jar org.mortbay.start.Main " + home.getPath() + "/etc/jetty.xml"));
			int code = -1;
			// Up to 300 tries 100 ms apart, about thirty seconds. The loop stops early on any
			// response or if the launch ends.
			for (int i = 0; i < 300 && code < 0 && !launch.isTerminated(); i++) {
				try {
					code = ((HttpURLConnection) new URL("http://localhost:" + port + "/").openConnection())
							.getResponseCode();
				} catch (java.io.IOException e) {
					Thread.sleep(100);
				}
			}
			// No context is configured, so any answer is 404. The console text is the failure
			// message.
			assertEquals(consoleText(process), 404, code);

			jetty.shutdown();
			assertTrue(launch.isTerminated());
			assertFalse(jetty.isRunning());
			// Shutdown has to print the shutdown message to the process's console.
			assertTrue(consoleText(process).contains(EASIEConstant.SHUTDOWN_SERVER_MESSAGE));
		} finally {
			// Ends the JVM even when an assertion fails, so no server outlives the test.
			launch.terminate();
		}
	}

	@Test
	public void refusesAMissingHomeWithItsPrompt() throws Exception {
		// A path inside the temporary folder that is never created.
		plugin().getPreferenceStore().setValue("JETTY_HOME", new File(temp.getRoot(), "none").getPath());
		Jetty6 jetty = Jetty6.getDefault();
		try {
			jetty.start(false);
			fail();
		} catch (PrivavikCoreException e) {
			// The exception message is exactly the home directory prompt.
			assertEquals("Jetty home directory:", e.getMessage());
		}
		assertFalse(jetty.isRunning());
		// A refused start leaves no launch registered under the server id.
		assertNull(JavaVMUtility.getLaunchByServerId(jetty.getId()));
	}

	private static String consoleText(IProcess process) {
		for (IConsole console : ConsolePlugin.getDefault().getConsoleManager().getConsoles()) {
			// Finds the console by process identity and returns null if there is none.
			if (console instanceof ProcessConsole && ((ProcessConsole) console).getProcess() == process)
				return ((ProcessConsole) console).getText();
		}
		return null;
	}
}
