/*
 * Starts a real Tomcat 7 from target/servers with a private base on free ports, checks the launch
 * command line, waits for an HTTP answer and then shuts it down. plugin() builds the Tomcat 7
 * launcher plug-in once per JVM, and other tests share it. Polling is bounded at one minute.
 */
package com.privavik.eclipse.easie.tomcat7;

import static org.junit.Assert.*;

import com.privavik.eclipse.core.JavaVMUtility;
import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.core.ui.action.ServerPreferencesUtils;
import com.privavik.eclipse.easie.tcserver6.TCServer6Test;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.jface.preference.IPreferenceStore;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Tomcat7Test {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static Tomcat7LauncherPlugin plugin;

	/** The plug-in as the host makes it, once per JVM. */
	public static synchronized Tomcat7LauncherPlugin plugin() throws Exception {
		if (plugin == null) {
			System.setProperty("osgi.instance.area", Files.createTempDirectory("tomcat7").toString());
			plugin = new Tomcat7LauncherPlugin(TCServer6Test.descriptor("com.privavik.eclipse.easie.tomcat7"));
			plugin.getPreferenceStore();
			plugin.startup();
		}
		return plugin;
	}

	private static int freePort() throws Exception {
		// Port 0 lets the OS choose a free port, which is released again when the socket closes on
		// return.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// Checks every 250 ms and returns false after 60 seconds, so the caller decides how to
		// fail.
		for (long end = System.currentTimeMillis() + 60000; !condition.getAsBoolean();) {
			if (System.currentTimeMillis() > end)
				return false;
			Thread.sleep(250);
		}
		return true;
	}

	private static boolean answers(int port) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + "/")
					.openConnection();
			// Any HTTP status counts, including a 404 from the empty webapps folder. A connection
			// error counts as no answer.
			return connection.getResponseCode() > 0;
		} catch (Exception e) {
			return false;
		}
	}

	@Test
	public void startsOnItsPortAndShutsDown() throws Exception {
		File home = new File("target/servers/apache-tomcat-7.0.109").getAbsoluteFile();
		File base = tmp.newFolder("base");
		// The base gets an empty webapps folder and a copy of the home's conf files.
		new File(base, "webapps").mkdir();
		new File(base, "conf").mkdir();
		for (File file : new File(home, "conf").listFiles())
			Files.copy(file.toPath(), new File(base, "conf/" + file.getName()).toPath());
		int port = freePort();
		File serverXml = new File(base, "conf/server.xml");
		// Only the quoted attribute values are replaced: "8005" becomes a second free port for
		// shutdown and "8080" becomes the HTTP port.
		Files.writeString(serverXml.toPath(), Files.readString(serverXml.toPath())
				.replace("\"8005\"", "\"" + freePort() + "\"").replace("\"8080\"", "\"" + port + "\""));
		IPreferenceStore store = plugin().getPreferenceStore();
		store.setValue("TOMCAT_HOME", home.getPath());
		store.setValue("TOMCAT_BASE", base.getPath());
		store.setValue("TOMCAT_TEMP", tmp.newFolder("temp").getPath());
		store.setToDefault(ServerPreferencesUtils.JDK_NAME);
		Tomcat7 server = (Tomcat7) EASIECore.getDefault().getServer("tomcat7");
		assertSame(Tomcat7.getDefault(), server);

		server.start(false);
		final ILaunch launch = JavaVMUtility.getLaunchByServerId(server.getId());
		assertNotNull(launch);
		try {
			String cmd = launch.getProcesses()[0].getAttribute(IProcess.ATTR_CMDLINE);
			assertTrue(cmd, cmd.endsWith(" -classpath " + home + "/bin/bootstrap.jar:" + home
					+ "/bin/tomcat-juli.jar org.apache.catalina.startup.Bootstrap start"));
			// Waits for either an answer or an early exit, then asserts the process is still alive
			// to tell the two apart.
			assertTrue(waitFor(() -> answers(port) || launch.isTerminated()));
			assertFalse(launch.isTerminated());
			server.shutdown();
			assertTrue(waitFor(launch::isTerminated));
		} finally {
			// Terminating in finally stops Tomcat even when an assertion above fails.
			launch.terminate();
		}
	}
}
