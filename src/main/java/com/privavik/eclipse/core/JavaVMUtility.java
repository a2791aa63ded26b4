/*
 * Starts servers either in a separate JVM or as a plain command through DebugPlugin.exec,
 * registering each as a Launch tagged with its server id and a shutdown flag. getLaunchByServerId
 * finds the live startup launch by those tags, and terminate writes a message to that launch's
 * consoles before ending it. createLaunchConfiguration records the same settings as a Java
 * application launch configuration working copy. getVMInstall chooses the JVM by name and falls
 * back to the default install.
 */
package com.privavik.eclipse.core;

import com.privavik.eclipse.core.util.Util;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.Launch;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.ISourceLocator;
import org.eclipse.jdt.launching.IVMInstall;
import org.eclipse.jdt.launching.IVMInstallType;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;

/**
 * Runs servers in their own JVM (or as a command) inside a launch of the debug plug-in, and builds the matching launch
 * configurations.
 */
public class JavaVMUtility {

	/**
	 * Set on every launch by executeCommandline and read back by getLaunchByServerId.
	 */
	public static final String ATTR_SERVER_ID = "com.privavik.eclipse.core.SERVER_ID";
	public static final String ATTR_SHUTDOWN = "com.privavik.eclipse.core.SHUTDOWN";
	/**
	 * Also set on a launch, as strings, when a debug run names a host to attach to.
	 */
	public static final String ATTR_HOSTNAME = "hostname";
	public static final String ATTR_PORT = "port";
	public static final String ATTR_MAIN_TYPE = "org.eclipse.jdt.launching.MAIN_TYPE";
	public static final String ATTR_CLASSPATH = "org.eclipse.jdt.launching.CLASSPATH";
	public static final String ATTR_VM_ARGUMENTS = "org.eclipse.jdt.launching.VM_ARGUMENTS";
	public static final String ATTR_PROGRAM_ARGUMENTS = "org.eclipse.jdt.launching.PROGRAM_ARGUMENTS";
	public static final String ATTR_WORKING_DIRECTORY = "org.eclipse.jdt.launching.WORKING_DIRECTORY";
	public static final String ATTR_VM_INSTALL_NAME = "org.eclipse.jdt.launching.VM_INSTALL_NAME";
	public static final String ATTR_SERVER_NAME = "com.privavik.eclipse.core.SERVER_NAME";
	public static final String ATTR_BUNDLE_NAME = "com.privavik.eclipse.core.BUNDLE_NAME";
	public static final String ATTR_SERVER_CLASS = "com.privavik.eclipse.core.SERVER_CLASS";
	public static final String ATTR_IMAGE_URL = "com.privavik.eclipse.core.IMAGE_URL";
	public static final String ATTR_DEPLOYMENT_DIR = "com.privavik.eclipse.core.DEPLOYMENT_DIR";
	public static final String ATTR_DEBUG = "com.privavik.eclipse.core.DEBUG";

	private static final String JAVA_APPLICATION = "org.eclipse.jdt.launching.localJavaApplication";

	/**
	 * Runs the main class in a new JVM of the given install, in a launch carrying the server id.
	 */
	public static Launch execute(String mainClass, String[] classpath, String[] vmArgs, String[] programArgs,
			String workingDir, IVMInstall vmInstall, boolean isDebug, String serverId, String launchName,
			ISourceLocator sourceLocator, boolean isShutdown) throws CoreException {
		// A null host and port -1 mean a debug run gives the JVM its own agent on a free port.
		return executeCommandline(mainClass, classpath, vmArgs, programArgs, workingDir, vmInstall, isDebug,
				serverId, launchName, sourceLocator, isShutdown, null, -1);
	}

	/**
	 * As execute; an empty main class runs the program arguments as the command itself. In debug mode a JVM gets a
	 * debug agent, and with a host the debugger attaches to host:port.
	 */
	public static Launch executeCommandline(String mainClass, String[] classpath, String[] vmArgs,
			String[] programArgs, String workingDir, IVMInstall vmInstall, boolean isDebug, String serverId,
			String launchName, ISourceLocator sourceLocator, boolean isShutdown, String host, int port)
			throws CoreException {
		List<String> commandLine = new ArrayList<String>();
		// With a main class the command is "INSTALL/bin/java [agent] vmArgs [-classpath cp]
		// mainClass programArgs". With an empty main class only the program arguments form the
		// command: vmArgs and classpath are ignored, so {"catalina.sh run"} runs as
		// ["catalina.sh", "run"]. A null mainClass throws NullPointerException.
		if (mainClass.length() > 0) {
			commandLine.add(new File(vmInstall.getInstallLocation(), "bin/java").getPath());
			if (isDebug && host == null)
				commandLine.add("-agentlib:jdwp=transport=dt_socket,server=y,suspend=n,address=" + freePort());
			// Each element is split by DebugPlugin.parseArguments, so {"-Xmx512m -Dx=1"} yields
			// two arguments.
			commandLine.addAll(parse(vmArgs));
			if (classpath.length > 0) {
				commandLine.add("-classpath");
				commandLine.add(String.join(File.pathSeparator, parse(classpath)));
			}
			commandLine.add(mainClass);
		}
		commandLine.addAll(parse(programArgs));

		// This launch has no launch configuration behind it.
		Launch launch = new Launch(null, isDebug ? ILaunchManager.DEBUG_MODE : ILaunchManager.RUN_MODE,
				sourceLocator);
		launch.setAttribute(ATTR_SERVER_ID, serverId);
		// Stored as "true" or "false"; getLaunchByServerId skips launches where it is true, so a
		// shutdown command is never taken for the running server.
		launch.setAttribute(ATTR_SHUTDOWN, String.valueOf(isShutdown));
		if (isDebug && host != null) {
			launch.setAttribute(ATTR_HOSTNAME, host);
			launch.setAttribute(ATTR_PORT, String.valueOf(port));
		}
		String[] cmd = commandLine.toArray(new String[commandLine.size()]);
		// exec runs before the launch is added, so if exec throws a CoreException, no launch is
		// left registered. The working directory has its double quotes removed first.
		Process process = DebugPlugin.exec(cmd, new File(unquote(workingDir)));
		DebugPlugin.getDefault().getLaunchManager().addLaunch(launch);
		// The process is labelled "serverId (launchName)", and its command line is stored joined
		// by spaces.
		IProcess iProcess = DebugPlugin.newProcess(launch, process, serverId + " (" + launchName + ")");
		iProcess.setAttribute(IProcess.ATTR_CMDLINE, String.join(" ", cmd));
		return launch;
	}

	public static ILaunchConfigurationWorkingCopy createLaunchConfiguration(String mainClass, String[] classpath,
			String[] vmArgs, String[] programArgs, String workingDir, IVMInstall vmInstall, boolean isDebug,
			ISourceLocator sourceLocator, String serverId, String serverName, String bundleName,
			String serverClassName, String imageURL, String deploymentBaseDir) throws CoreException {
		ILaunchConfigurationWorkingCopy config = DebugPlugin.getDefault().getLaunchManager()
				.getLaunchConfigurationType(JAVA_APPLICATION).newInstance(null, serverName);
		config.setAttribute(ATTR_MAIN_TYPE, mainClass);
		// Classpath elements are split into a list, but VM arguments are joined unsplit. vmArgs
		// must be non-null here, while a null programArgs gives "".
		config.setAttribute(ATTR_CLASSPATH, parse(classpath));
		config.setAttribute(ATTR_VM_ARGUMENTS, String.join(" ", vmArgs));
		config.setAttribute(ATTR_PROGRAM_ARGUMENTS, programArgs == null ? "" : String.join(" ", programArgs));
		config.setAttribute(ATTR_WORKING_DIRECTORY, unquote(workingDir));
		config.setAttribute(ATTR_VM_INSTALL_NAME, vmInstall.getName());
		config.setAttribute(ATTR_DEBUG, isDebug);
		config.setAttribute(ATTR_SERVER_ID, serverId);
		config.setAttribute(ATTR_SERVER_NAME, serverName);
		config.setAttribute(ATTR_BUNDLE_NAME, bundleName);
		config.setAttribute(ATTR_SERVER_CLASS, serverClassName);
		config.setAttribute(ATTR_IMAGE_URL, imageURL);
		config.setAttribute(ATTR_DEPLOYMENT_DIR, deploymentBaseDir);
		return config;
	}

	public static ILaunchConfigurationWorkingCopy createLaunchConfiguration(String mainClass, String[] classpath,
			String[] vmArgs, String[] programArgs, String workingDir, IVMInstall vmInstall, boolean isDebug,
			ISourceLocator sourceLocator, String serverId, String serverName, String bundleName,
			String serverClassName, String imageURL, String deploymentBaseDir, String host, int port)
			throws CoreException {
		ILaunchConfigurationWorkingCopy config = createLaunchConfiguration(mainClass, classpath, vmArgs,
				programArgs, workingDir, vmInstall, isDebug, sourceLocator, serverId, serverName, bundleName,
				serverClassName, imageURL, deploymentBaseDir);
		config.setAttribute(ATTR_HOSTNAME, host);
		// The port is stored as an int attribute here, but as a string on a launch.
		config.setAttribute(ATTR_PORT, port);
		return config;
	}

	/**
	 * The VM install of that name, else the default one.
	 */
	public static IVMInstall getVMInstall(String name) {
		// Returns the first install whose name matches exactly, searching type by type; a null
		// name matches none and falls to the default.
		for (IVMInstallType type : JavaRuntime.getVMInstallTypes()) {
			for (IVMInstall vm : type.getVMInstalls()) {
				if (vm.getName().equals(name))
					return vm;
			}
		}
		return JavaRuntime.getDefaultVMInstall();
	}

	public static File getVMInstallLocation(String name) {
		return getVMInstall(name).getInstallLocation();
	}

	/**
	 * Whether the VM of that name runs Java 5 or later.
	 */
	public static boolean isJava5(String name) {
		IVMInstall vm = getVMInstall(name);
		// Only an IVMInstall2 reports its Java version; any other install counts as not Java 5.
		return vm instanceof org.eclipse.jdt.launching.IVMInstall2
				&& Util.testVMVersion(((org.eclipse.jdt.launching.IVMInstall2) vm).getJavaVersion(), 1, 5, 0);
	}

	/**
	 * The live startup launch of the server, or null.
	 */
	public static ILaunch getLaunchByServerId(String serverId) {
		ILaunch[] launches = DebugPlugin.getDefault().getLaunchManager().getLaunches();
		// Searches from the end of the launch manager's list, so the last matching launch wins. A
		// launch without ATTR_SHUTDOWN counts as a startup launch, since parseBoolean(null) is
		// false.
		for (int i = launches.length - 1; i >= 0; i--) {
			ILaunch launch = launches[i];
			if (serverId.equals(launch.getAttribute(ATTR_SERVER_ID))
					&& !Boolean.parseBoolean(launch.getAttribute(ATTR_SHUTDOWN)) && !launch.isTerminated())
				return launch;
		}
		return null;
	}

	/**
	 * Writes the message to the launch's consoles and ends its processes.
	 */
	public static void terminate(ILaunch launch, String message) throws CoreException {
		// A null launch is a no-op, so terminate(getLaunchByServerId(id), message) is fine when
		// nothing runs.
		if (launch == null)
			return;
		List<IProcess> processes = Arrays.asList(launch.getProcesses());
		for (IConsole console : ConsolePlugin.getDefault().getConsoleManager().getConsoles()) {
			// Only consoles of this launch's own processes get the message, with a line separator
			// appended, in the default charset.
			if (console instanceof org.eclipse.debug.ui.console.IConsole
					&& processes.contains(((org.eclipse.debug.ui.console.IConsole) console).getProcess())) {
				try {
					((org.eclipse.debug.ui.console.IConsole) console).getStream(null)
							.write((message + System.lineSeparator()).getBytes(Charset.defaultCharset()));
				} catch (IOException e) {
					// A failed write throws before launch.terminate, leaving the processes
					// running.
					throw new CoreException(new Status(IStatus.ERROR, "com.privavik.eclipse.core", 0, message, e));
				}
			}
		}
		launch.terminate();
	}

	/**
	 * Brings the launch forward in the host's Debug view; the host shows every launch already.
	 */
	public static void showInDebugger(Launch launch) {
	}

	/**
	 * A null array gives an empty list, and every element may expand to several arguments.
	 */
	private static List<String> parse(String[] arguments) {
		List<String> result = new ArrayList<String>();
		if (arguments != null) {
			for (String argument : arguments)
				result.addAll(Arrays.asList(DebugPlugin.parseArguments(argument)));
		}
		return result;
	}

	private static String unquote(String s) {
		// Removes every double quote, not only those at the ends: "\"C:\\My Dir\"" becomes C:\My
		// Dir.
		return s.replace("\"", "");
	}

	private static int freePort() throws CoreException {
		// Port 0 lets the system choose. The socket closes on return so that the agent can bind
		// the port.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, "com.privavik.eclipse.core", 0, "No free port", e));
		}
	}
}
