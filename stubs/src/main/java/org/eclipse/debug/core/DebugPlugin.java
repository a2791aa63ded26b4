/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.debug.core;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.RuntimeProcess;

public class DebugPlugin {
	private static final DebugPlugin DEFAULT = new DebugPlugin();

	private final ILaunchManager launchManager = new ILaunchManager() {
		private final List<ILaunch> launches = new ArrayList<ILaunch>();

		public synchronized ILaunch[] getLaunches() {
			return launches.toArray(new ILaunch[launches.size()]);
		}

		public synchronized void addLaunch(ILaunch launch) {
			launches.add(launch);
		}

		// Any id, even an unknown one, gives a type here, unlike Eclipse, which returns null when
		// no type has that id.
		public ILaunchConfigurationType getLaunchConfigurationType(String id) {
			return new ILaunchConfigurationType() {
				public ILaunchConfigurationWorkingCopy newInstance(Object container, String name) {
					return new LaunchConfiguration(name);
				}
			};
		}
	};

	public static DebugPlugin getDefault() {
		return DEFAULT;
	}

	public ILaunchManager getLaunchManager() {
		return launchManager;
	}

	public static Process exec(String[] cmdLine, File workingDirectory) throws CoreException {
		try {
			return new ProcessBuilder(cmdLine).directory(workingDirectory).start();
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.debug.core", 0,
					"Exception occurred executing command line.", e));
		}
	}

	public static IProcess newProcess(ILaunch launch, Process process, String label) {
		return new RuntimeProcess(launch, process, label);
	}

	/**
	 * Splits a command line as Eclipse does: white space separates arguments, double quotes group and are removed,
	 * a backslash takes the next character as it is.
	 */
	public static String[] parseArguments(String args) {
		List<String> result = new ArrayList<String>();
		if (args == null)
			return new String[0];
		StringBuilder current = null;
		boolean quoted = false;
		for (int i = 0; i < args.length(); i++) {
			char c = args.charAt(i);
			if (!quoted && Character.isWhitespace(c)) {
				if (current != null)
					result.add(current.toString());
				current = null;
				continue;
			}
			if (current == null)
				current = new StringBuilder();
			if (c == '"')
				quoted = !quoted;
			else if (c == '\\' && i + 1 < args.length())
				current.append(args.charAt(++i));
			else
				current.append(c);
		}
		if (current != null)
			result.add(current.toString());
		return result.toArray(new String[result.size()]);
	}
}
