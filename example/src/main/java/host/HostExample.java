/*
 * Starts each server launcher plug-in and the web-service core as the host would, giving each a
 * descriptor that carries only an id and an install URL. Then it prints every server EASIECore
 * reports, and does what the first argument asks. The server list is read only after all the
 * plug-ins have started. Every path ends in System.exit.
 */
package host;

import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.core.IAppServer;
import com.privavik.eclipse.easie.jetty6.Jetty6LauncherPlugin;
import com.privavik.eclipse.easie.sunwebserver.SunWebserverLauncherPlugin;
import com.privavik.eclipse.easie.tcserver6.TCServer6LauncherPlugin;
import com.privavik.eclipse.easie.tomcat7.Tomcat7LauncherPlugin;
import com.privavik.eclipse.ws.xfire.XFireCore;
import com.privavik.eclipse.ws.xfire.actions.LaunchRESTEAction;
import com.privavik.eclipse.ws.xfire.wizards.NewWSWebProjectWizardPage;

import java.io.File;
import java.net.URL;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.jface.preference.IPersistentPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

/**
 * Plays the IDE's part: starts every plug-in as the host does, lists the registered servers, then does what the
 * arguments ask.
 *
 * <pre>
 * (no arguments)            list the servers
 * start SERVER_ID [debug]   start a server; Enter shuts it down
 * stop SERVER_ID            shut a server down
 * page PAGE_CLASS           show a preference page; OK saves it
 * wizard                    show the New Web Service Project wizard page
 * rest                      run the REST Explorer action
 * </pre>
 */
public class HostExample {

	public static void main(String[] args) throws Exception {
		// The one Display is created before any plug-in starts. The page and wizard commands build
		// their shells on it, and it is disposed just before exit.
		Display display = new Display();
		new Jetty6LauncherPlugin(descriptor("com.privavik.eclipse.easie.jetty6")).startup();
		// Unlike the other three launchers, this one is brought up through earlyStartup rather
		// than startup.
		new SunWebserverLauncherPlugin(descriptor("com.privavik.eclipse.easie.sunwebserver")).earlyStartup();
		new TCServer6LauncherPlugin(descriptor("com.privavik.eclipse.easie.tcserver6")).startup();
		new Tomcat7LauncherPlugin(descriptor("com.privavik.eclipse.easie.tomcat7")).startup();
		new XFireCore().start(null);

		// One tab-separated line per server, for example "ID\tNAME\tconfigured, disabled".
		for (IAppServer server : EASIECore.getDefault().getServers()) {
			System.out.println(server.getId() + "\t" + server.getName() + "\t"
					+ (server.isConfigured() ? "configured" : "not configured") + ", "
					+ (server.isEnabled() ? "enabled" : "disabled"));
		}
		// No arguments gives "list", which matches no branch below, so only the listing is
		// printed; an unknown command behaves the same way.
		String command = args.length > 0 ? args[0] : "list";
		if (command.equals("start")) {
			// The server id in args[1] is required; without it this line throws
			// ArrayIndexOutOfBoundsException.
			IAppServer server = EASIECore.getDefault().getServer(args[1]);
			// Debug mode is chosen only when the third argument is exactly "debug".
			server.start(args.length > 2 && args[2].equals("debug"));
			System.out.println("Started " + server.getName() + "; press Enter to shut it down.");
			// Blocks until a byte or end of input arrives on standard input.
			System.in.read();
			server.shutdown();
			// Gives the shutdown three seconds before System.exit ends the JVM.
			Thread.sleep(3000);
		} else if (command.equals("stop")) {
			EASIECore.getDefault().getServer(args[1]).shutdown();
			Thread.sleep(3000);
		} else if (command.equals("page")) {
			// The named class is built through its no-argument constructor. If it does not
			// implement IWorkbenchPreferencePage, the cast throws ClassCastException.
			showPage(display, (IWorkbenchPreferencePage) Class.forName(args[1]).getDeclaredConstructor().newInstance());
		} else if (command.equals("wizard")) {
			Wizard wizard = new Wizard() {
				// Finish does nothing but accept, so it simply closes the dialog.
				public boolean performFinish() {
					return true;
				}
			};
			wizard.addPage(new NewWSWebProjectWizardPage("newWSProject", false));
			// open() blocks until the dialog is closed.
			new WizardDialog(new Shell(display), wizard).open();
		} else if (command.equals("rest")) {
			new LaunchRESTEAction().run();
			// Prints the id of every editor open in the active page after the action has run.
			for (IEditorReference editor : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
					.getEditorReferences())
				System.out.println("Editor opened: " + editor.getId());
		}
		display.dispose();
		// Ends the process even if a plug-in left non-daemon threads running.
		System.exit(0);
	}

	private static void showPage(Display display, final IWorkbenchPreferencePage page) {
		// The page gets the workbench before createControl builds its widgets.
		page.init(PlatformUI.getWorkbench());
		final Shell shell = new Shell(display);
		shell.setText("Preferences");
		shell.setLayout(new GridLayout(1, false));
		page.createControl(shell);
		page.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
		Button ok = new Button(shell, SWT.PUSH);
		ok.setText("OK");
		ok.addListener(SWT.Selection, event -> {
			// A false result from performOk leaves the shell open and saves nothing. Closing the
			// window from its title bar disposes it without saving.
			if (page.performOk()) {
				try {
					((IPersistentPreferenceStore) ((PreferencePage) page).getPreferenceStore()).save();
				} catch (java.io.IOException e) {
					// The listener cannot throw a checked exception, so a failed save is rethrown
					// unchecked.
					throw new IllegalStateException(e);
				}
				shell.dispose();
			}
		});
		shell.pack();
		shell.open();
		// Pumps events until OK or the window close disposes the shell, so showPage returns only
		// then.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
	}

	private static IPluginDescriptor descriptor(final String id) throws Exception {
		// Uses the osgi.install.area property, or the current directory when it is unset, made
		// absolute. For example "." run from /opt/app gives file:/opt/app/, with the trailing
		// slash only when the folder exists.
		final URL installURL = new File(System.getProperty("osgi.install.area", ".")).getAbsoluteFile().toURI().toURL();
		return new IPluginDescriptor() {
			public String getUniqueIdentifier() {
				return id;
			}

			public URL getInstallURL() {
				return installURL;
			}
		};
	}
}
