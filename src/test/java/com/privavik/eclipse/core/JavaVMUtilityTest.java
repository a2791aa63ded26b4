/*
 * Launches Echo in a separate JVM through JavaVMUtility.execute and checks what reaches the server
 * console. Quotes around the classpath, VM argument and working folder are removed, and program
 * arguments split at spaces. The test also checks that terminate ends the launch, prints its
 * message and unregisters it by server id.
 */
package com.privavik.eclipse.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.privavik.eclipse.wdt.jsp.debug.JSPSourceLocator;

import java.io.File;

import org.eclipse.debug.core.Launch;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IOConsole;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JavaVMUtilityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The program launched: prints its property and working folder, then waits to be ended. */
	public static class Echo {
		public static void main(String[] args) throws Exception {
			// With the arguments passed below, this prints x=a b in work one,two, the text
			// waitForConsole looks for.
			System.out.println("x=" + System.getProperty("x") + " in " + new File(".").getCanonicalFile().getName()
					+ " " + String.join(",", args));
			// Keeps the JVM alive so that terminate, not a normal exit, is what ends it.
			Thread.sleep(60000);
		}
	}

	@Test
	public void launchesAJvmWhoseOutputReachesTheServerConsoleUntilTerminated() throws Exception {
		String classes = new File(Echo.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		File dir = tmp.newFolder("work");
		// The VM name matches nothing, yet the launch has to succeed.
		Launch launch = JavaVMUtility.execute(Echo.class.getName(), new String[] { '"' + classes + '"' },
				new String[] { "-Dx=\"a b\"" }, new String[] { "one two" }, '"' + dir.getPath() + '"',
				JavaVMUtility.getVMInstall("no such VM"), false, "echoServer", "Echo", new JSPSourceLocator(), false);

		IOConsole console = waitForConsole("echoServer", "x=a b in work one,two");
		assertEquals(launch, JavaVMUtility.getLaunchByServerId("echoServer"));

		JavaVMUtility.terminate(launch, "stopped here");
		assertTrue(launch.isTerminated());
		assertTrue(console.getText().contains("stopped here"));
		assertNull(JavaVMUtility.getLaunchByServerId("echoServer"));
	}

	private static IOConsole waitForConsole(String prefix, String text) throws InterruptedException {
		// Polls up to 100 times with 100 ms pauses, about ten seconds in all.
		for (int i = 0; i < 100; i++) {
			for (IConsole console : ConsolePlugin.getDefault().getConsoleManager().getConsoles()) {
				// Matches on a name prefix, so the console name may carry text after the server
				// id.
				if (console.getName().startsWith(prefix) && ((IOConsole) console).getText().contains(text))
					return (IOConsole) console;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no console " + prefix + " showing " + text);
	}
}
