package com.privavik.eclipse.easie.sunwebserver;

import com.privavik.eclipse.appserver.TailLogThread;
import com.privavik.eclipse.core.PrivavikCoreException;
import com.privavik.eclipse.core.PrivavikPlugin;
import com.privavik.eclipse.core.util.PlatformUtil;
import com.privavik.eclipse.easie.core.IRuntimeLauncher;
import com.privavik.eclipse.easie.sun.Sun;
import com.privavik.eclipse.easie.sun.SunLauncherPlugin;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleListener;
import org.eclipse.ui.console.IConsoleManager;
import org.eclipse.ui.console.IOConsoleOutputStream;
import org.eclipse.ui.console.MessageConsole;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Abstract class for Sun Webservers
 */
public abstract class SunWebserver extends Sun implements IRuntimeLauncher {

	protected static final String SERVICE_START = "start"; //$NON-NLS-1$
	protected static final String SERVICE_STOP = "stop"; //$NON-NLS-1$

	// for Sun Debugging
	public static final String LOCALHOST = "localhost"; //$NON-NLS-1$
	/**
	 * Debug port used on LOCALHOST; the manager passes it on every start, stop and launch
	 * configuration, so all three always agree.
	 */
	public static final int DEBUG_PORT_NUMBER = 7896;

	private SunWebserverManager webserverManager;

	private boolean isDebug = false;
	/**
	 * Tails the error log into a console after a deployment. At most one exists at a time, and
	 * shutdown stops and clears it so a deployment after a restart can create a new one.
	 */
	private TailLogThread deployLogThread;

	/**
	 * Constructor.
	 */
	public SunWebserver(SunLauncherPlugin thePlugin) {
		super(thePlugin);
		// The manager is bound to the shared SunWebserverLauncherPlugin instance, not to
		// thePlugin.
		webserverManager = new SunWebserverManager(
				SunWebserverLauncherPlugin.getInstance());
	}

	public boolean useSuffixOnExplodedDirs() {
		return false;
	}

	public String getRelativePackagedDeploymentLocation() {
		return "auto-deploy"; //$NON-NLS-1$
	}

	/**
	 * @see com.privavik.eclipse.easie.sun.Sun#getInstallationDirectoryPathString()
	 */
	public String getInstallationDirectoryPathString() {
		return getPreferenceStore().getString(SunWebserverConstant.SUN_WS_HOME_KEY);
	}

	/**
	 * @see com.privavik.eclipse.easie.sun.Sun#getBaseDeploymentLocation()
	 */
	public String getBaseDeploymentLocation() {
		return getPreferenceStore().getString(
				SunWebserverConstant.SUN_WS_CONFIG_KEY);
	}

	/**
	 * Checks if the process configuration is complete and valid. In case the
	 * process is not configured, throws exception
	 * 
	 * @throws PrivavikCoreException
	 *             in case the process has invalid or incomplete configuration
	 */
	public void validateConfiguration() throws PrivavikCoreException {
		// check for complete and correct SunWebserver configuration
		String errorMsg = ((SunWebserverLauncherPlugin) getLauncherPlugin())
				.isConfigured();
		if (errorMsg != null) {
			throw new PrivavikCoreException(errorMsg);
		}
	}

	/**
	 * Starts the server service, optionally in debug mode.
	 */
	public void start(boolean isDebug) throws PrivavikCoreException {
		// A configuration error is thrown here, before any state change, so the server state stays
		// as it was.
		validateConfiguration();

		setServerState(STATE_STARTING);
		try {
			// set debug mode and rewrite the config file
			setDebug(isDebug);
			changeDebugOption(isDebug);
			// The console listener must be registered before the launch, so that the console the
			// launch creates gets its log tail.
			setupConsole();

			// The manager runs whatever program arguments were set last, so the start command has
			// to be set right before each start; shutdown does the same for stop.
			getManager().setStartupProgramArgs(
					getServiceCommand(SERVICE_START));
			getManager().start(getId(), isDebug, getName());
		} catch (Exception e) {
			getLauncherPlugin().log(e);
			setServerState(STATE_STOPPED);
			return;
		}
		setServerState(STATE_STARTED);
	}

	/**
	 * Shuts down the server or NOP in case it's not running
	 */
	public void shutdown() {
		try {
			setServerState(STATE_STOPPING);
			validateConfiguration();
			
			// Stop the deployment tail before the stop command runs, and clear it so
			// afterDeployment can create a new one later.
			if (deployLogThread != null) {
				deployLogThread.setShouldContinue(false);
				deployLogThread = null;
			}
			setupConsole();

			getManager().setShutdownProgramArgs(
					getServiceCommand(SERVICE_STOP));
			getManager().stop(getId(), getName());
		} catch (Exception e) {
			getLauncherPlugin().log(e);
		}
		setServerState(STATE_STOPPED);
	}

	/**
	 * @see com.privavik.eclipse.easie.core.IRuntimeLauncher#getLauncherPlugin()
	 */
	public PrivavikPlugin getLauncherPlugin() {
		return SunWebserverLauncherPlugin.getInstance();
	}

	/**
	 * @see com.privavik.eclipse.easie.sun.Sun#getManager()
	 */
	@Override
	protected SunWebserverManager getManager() {
		return webserverManager;
	}

	// abstract methods
	/**
	 * Returns the plugin preference store.
	 * 
	 * @return System preference store
	 */
	protected abstract IPreferenceStore getPreferenceStore();

	/**
	 * @return the localized service name for the Admin instance configuration.
	 */
	protected abstract String getAdminServiceName();

	/**
	 * @return the service name, using the last segment of configuration folder
	 */
	protected String getServiceName() {
		return isAdminConfiguration() ? getAdminServiceName()
				: getConfigurationLocation().lastSegment();
	}

	/**
	 * @return the configuration folder path
	 */
	protected IPath getConfigurationLocation() {
		return new Path(getPreferenceStore().getString(
				SunWebserverConstant.SUN_WS_CONFIG_KEY));
	}

	/**
	 * @return the server configuration file (server.xml) path
	 */
	protected IPath getServerConfigurationFile() {
		return getConfigurationLocation().append("config").append("server.xml"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @return true if the admin-server is the server we are working on, false
	 *         if is an standalone server
	 */
	public boolean isAdminConfiguration() {
		// Compared by exact, case-sensitive folder name; any other last segment counts as a
		// standalone server.
		return getConfigurationLocation().lastSegment().equals("admin-server"); //$NON-NLS-1$
	}

	// "net start|stop <service>" on Windows, otherwise the config's bin/<process>serv script
	protected String getServiceCommand(String process) {
		if (PlatformUtil.isWindowsPlatform()) {
			// For example "net stop " plus the service name; the manager later splits this into
			// separate arguments.
			return "net " + process + " " + getServiceName(); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			// For example, config folder /opt/ws/https-a with process "stop" gives
			// /opt/ws/https-a/bin/stopserv.
			return getConfigurationLocation().append("bin").append(process + "serv").toString(); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * @return the server log file
	 */
	protected File getLogFile() {
		return getConfigurationLocation().append("logs") //$NON-NLS-1$ 
				.append("errors").toFile(); //$NON-NLS-1$
	}

	/**
	 * @see com.privavik.eclipse.easie.core.IRuntimeLauncher#afterDeployment(IPath, boolean, int)
	 */
	@Override
	public void afterDeployment(IPath deploymentPath, boolean isExploded,
			int projectType) throws PrivavikCoreException {
		super.afterDeployment(deploymentPath, isExploded, projectType);

		// for the admin-server it is not necessary
		if (isAdminConfiguration())
			return;

		// for standalone server, run reconfig to force the deployment
		IPath configurationLocation = getConfigurationLocation().append("bin"); //$NON-NLS-1$
		try {
			// The reconfig script is launched without waiting for it to finish, and its output is
			// not read.
			Runtime.getRuntime()
					.exec(configurationLocation.append(
							PlatformUtil.isWindowsPlatform() ? "reconfig.bat" //$NON-NLS-1$
									: "reconfig").toString()); //$NON-NLS-1$

			// if the server is running, put the log to the output
			if (isRunning()) {
				MessageConsole messageConsole = getConsole();
				File logFile = getLogFile();
				// Only one deployment tail at a time; later deployments keep the one already
				// running.
				if (messageConsole != null && deployLogThread == null) {
					deployLogThread = new TailLogThread(logFile, messageConsole
							.newOutputStream(), null);
					deployLogThread.setProcessBased(false);
					deployLogThread.start();
					
				}
			}
		} catch (IOException e) {
			getLauncherPlugin().log(e);
		}
	}

	private MessageConsole getConsole() {
		MessageConsole messageConsole = null;
		IConsoleManager consoleManager = ConsolePlugin.getDefault()
				.getConsoleManager();
		// The last message console whose name begins with the server id wins; the launch's
		// process console is skipped.
		for (IConsole console : consoleManager.getConsoles()) {
			if (console.getName().startsWith(getId()) && console instanceof MessageConsole) {
				messageConsole = (MessageConsole) console;
			}
		}
		// With no match, a new console named after the id is registered, so later lookups find it.
		if (messageConsole == null) {
			messageConsole = new MessageConsole(getId(), null);
			consoleManager
					.addConsoles(new IConsole[] { messageConsole });
		}
		messageConsole.activate();

		return messageConsole;
	}

	protected void setupConsole() {
		ConsolePlugin.getDefault().getConsoleManager().addConsoleListener(
				new IConsoleListener() {
					// One-shot listener: it removes itself after the first batch of added
					// consoles, whether or not one matched, and each start or shutdown registers a
					// new one.
					public void consolesAdded(IConsole[] theConsoles) {
						for (IConsole console : theConsoles) {
							if (console.getName().startsWith(getId())) {
								setupTailLog(console);
								break;
							}
						}
						ConsolePlugin.getDefault().getConsoleManager()
								.removeConsoleListener(this);
					}

					public void consolesRemoved(IConsole[] theConsoles) {
					}
				});
	}

	// start tailing logs when console opens
	protected void setupTailLog(IConsole theConsole) {
		File logFile = getLogFile();

		// Only debug consoles carry a process and the standard output stream the tail writes to;
		// other console types get no tail.
		if (theConsole instanceof org.eclipse.debug.ui.console.IConsole
				&& logFile != null) {
			org.eclipse.debug.ui.console.IConsole ioConsole = (org.eclipse.debug.ui.console.IConsole) theConsole;

			IOConsoleOutputStream outputStream = ioConsole
					.getStream("org.eclipse.debug.ui.ID_STANDARD_OUTPUT_STREAM"); //$NON-NLS-1$

			new TailLogThread(logFile, outputStream, ioConsole.getProcess())
					.start(); 
		}
	}

	/**
	 * @return Returns the isDebug.
	 */
	public boolean isDebug() {
		return isDebug;
	}

	/**
	 * @param isDebug
	 *            The isDebug to set.
	 */
	public void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}

	protected void changeDebugOption(boolean isDebug) {
		try {
			File file = getServerConfigurationFile().toFile();
			// A missing server.xml leaves the debug option untouched and logs nothing.
			if (file != null && file.exists()) {
				DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
						.newInstance();
				// External entities are neither fetched nor expanded, so parsing reads only the
				// contents of server.xml itself.
				docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
				docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
				docBuilderFactory.setExpandEntityReferences(false);
				DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
				Document doc = docBuilder.parse(file);

				XPath xPath = XPathFactory.newInstance().newXPath();
				// Only the first matching debug element is changed. With none, evaluate returns
				// null and the failure is logged.
				Object debugNode = xPath.evaluate("//server/jvm/debug", doc, //$NON-NLS-1$
						XPathConstants.NODE);
				if (debugNode instanceof Node) {
					((Node) debugNode).setTextContent(isDebug ? "true" //$NON-NLS-1$
							: "false"); //$NON-NLS-1$
				} else {
					getLauncherPlugin().log(
							"Unable to set the debug option in file" //$NON-NLS-1$
									+ file.toString());
				}

				// The document is written back even when no debug element was found.
				StreamResult streamResult = new StreamResult(file
						.getAbsolutePath());
				TransformerFactory.newInstance().newTransformer().transform(
						new DOMSource(doc), streamResult);
			}
		} catch (Exception e) {
			getLauncherPlugin().log(e);
		}
	}

	public void updateServerStatus() {
	}
}
