/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.debug.core.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.ui.console.ProcessConsole;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;

/** A system process in a launch; its output is pumped into a new process console named after its label. */
public class RuntimeProcess implements IProcess {
	private final ILaunch launch;
	private final Process process;
	private final String label;
	private final Map<String, String> attributes = new HashMap<String, String>();
	private final Thread[] pumps = new Thread[2];

	public RuntimeProcess(ILaunch launch, Process process, String label) {
		this.launch = launch;
		this.process = process;
		this.label = label;
		ProcessConsole console = new ProcessConsole(this);
		pumps[0] = pump(process.getInputStream(), console.getStream(ProcessConsole.STANDARD_OUTPUT));
		pumps[1] = pump(process.getErrorStream(), console.getStream(ProcessConsole.STANDARD_ERROR));
		launch.addProcess(this);
		ConsolePlugin.getDefault().getConsoleManager().addConsoles(new IConsole[] { console });
	}

	private static Thread pump(final InputStream in, final OutputStream out) {
		Thread thread = new Thread("process output") {
			public void run() {
				byte[] buffer = new byte[4096];
				try {
					for (int n; (n = in.read(buffer)) > 0;)
						out.write(buffer, 0, n);
				} catch (IOException e) {
					// the process ended
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	public String getLabel() {
		return label;
	}

	public ILaunch getLaunch() {
		return launch;
	}

	/** Terminated once the process has ended and all of its output has reached the console. */
	public boolean isTerminated() {
		return !process.isAlive() && !pumps[0].isAlive() && !pumps[1].isAlive();
	}

	public void terminate() {
		process.descendants().forEach(ProcessHandle::destroy);
		process.destroy();
		try {
			process.waitFor();
			pumps[0].join();
			pumps[1].join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public synchronized String getAttribute(String key) {
		return attributes.get(key);
	}

	public synchronized void setAttribute(String key, String value) {
		attributes.put(key, value);
	}
}
