/*
 * Tests the new web services web project page. The chosen framework decides which spec buttons are
 * enabled, a project name is required, and in blue mode the target server combo lists registered
 * servers by spec and warns about unusable ones. show() contributes JAX-WS and JAX-RPC through a
 * plugin.xml on a class loader given to startCore(), then builds the page inside a WizardDialog.
 * Test servers are dynamic proxies registered in EASIECore.
 */
package com.privavik.eclipse.ws.xfire.wizards;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.core.IAppServer;
import com.privavik.eclipse.ws.xfire.XFireCoreTest;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NewWSWebProjectWizardPageTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Set by show(); a test must call show() before closeDialog disposes the shell.
	 */
	private Shell shell;
	private NewWSWebProjectWizardPage page;

	@After
	public void closeDialog() {
		shell.dispose();
	}

	/** Starts XFireCore with JAX-WS and blue JAX-RPC contributed too, and shows the page in a wizard dialog. */
	private void show(boolean blue) throws Exception {
		File dir = tmp.newFolder();
		// The plugin.xml on the extra loader adds two frameworks to the wsframeworks extension
		// point.
		Files.writeString(new File(dir, "plugin.xml").toPath(), "<plugin><extension point="
				+ "\"com.privavik.eclipse.ws.xfire.wsframeworks\"><f id=\"com.privavik.eclipse.ws.jaxws\" name=\"JAX-WS\"/>"
				+ "<f id=\"com.privavik.eclipse.ws.blue.jaxrpc\" name=\"JAX-RPC\"/></extension></plugin>");
		XFireCoreTest.startCore(blue, new URLClassLoader(new URL[] { dir.toURI().toURL() },
				Thread.currentThread().getContextClassLoader()));
		shell = new Shell(Display.getDefault());
		page = new NewWSWebProjectWizardPage("ws", false);
		Wizard wizard = new Wizard() {
			public void addPages() {
				addPage(page);
			}

			public boolean performFinish() {
				return true;
			}
		};
		// create() builds the dialog and the page's controls without opening it.
		new WizardDialog(shell, wizard).create();
	}

	/**
	 * Depth-first search for the first control of the type. When text is given, the control is
	 * cast to Button to compare its label, so text only works for Button searches.
	 */
	private <T extends Control> T find(Class<T> type, String text, Composite parent) {
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c) && (text == null || text.equals(((Button) c).getText())))
				return type.cast(c);
			T found = c instanceof Composite ? find(type, text, (Composite) c) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Sets the button and fires the event by hand, as programmatic selection sends no listener
	 * event.
	 */
	private void click(String text) {
		Button button = find(Button.class, text, (Composite) page.getControl());
		button.setSelection(true);
		button.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void specButtonsFollowTheFrameworkAndANameIsRequired() throws Exception {
		show(false);
		Composite root = (Composite) page.getControl();
		Button ee5 = find(Button.class, "Java EE 5.0", root), j14 = find(Button.class, "J2EE 1.4", root),
				j13 = find(Button.class, "J2EE 1.3", root);
		// The XFire framework is the default: all three specs are enabled and J2EE 1.4 is
		// selected.
		assertEquals("com.privavik.eclipse.ws.xfire", page.getFrameworkId());
		assertTrue(ee5.isEnabled() && j14.isEnabled() && j13.isEnabled());
		assertTrue(j14.getSelection());

		// JAX-WS allows only Java EE 5.0, which becomes selected while the older specs are
		// disabled.
		click("JAX-WS");
		assertEquals("com.privavik.eclipse.ws.jaxws", page.getFrameworkId());
		assertTrue(ee5.isEnabled() && ee5.getSelection());
		assertFalse(j14.isEnabled() || j14.getSelection() || j13.isEnabled());

		// Back on XFire the older specs are enabled again and Java EE 5.0 stays selected.
		click("XFire");
		assertTrue(ee5.getSelection() && j14.isEnabled() && j13.isEnabled());

		// With no project name the page is incomplete and shows an error; typing "svc" clears
		// both.
		assertFalse(page.isPageComplete());
		assertNotNull(page.getErrorMessage());
		find(Text.class, null, root).setText("svc");
		assertTrue(page.isPageComplete());
		assertNull(page.getErrorMessage());
	}

	private static IAppServer server(final String id, final String name, final boolean configured,
			final boolean enabled) {
		// The proxy answers getId, getName, isConfigured and isEnabled and returns null for any
		// other method. A primitive-returning method outside these four would fail on unboxing.
		IAppServer server = (IAppServer) Proxy.newProxyInstance(IAppServer.class.getClassLoader(),
				new Class[] { IAppServer.class }, (proxy, method, args) -> method.getName().equals("getId") ? id
						: method.getName().equals("getName") ? name
								: method.getName().equals("isConfigured") ? configured
										: method.getName().equals("isEnabled") ? enabled : null);
		EASIECore.getDefault().registerServer(server);
		return server;
	}

	@Test
	public void blueModeListsTheServersOfTheSpecAndWarns() throws Exception {
		IAppServer ws61 = server("websphere61Server.test", "WAS 6.1", true, true);
		IAppServer ws6 = server("websphere6Server.test", "WAS 6", false, true);
		IAppServer ws5 = server("websphere5Server", "WAS 5", true, false);
		show(true);
		Composite root = (Composite) page.getControl();
		find(Text.class, null, root).setText("svc");
		Combo combo = find(Combo.class, null, root);
		// With XFire chosen no target server applies, so the combo is disabled.
		assertFalse("XFire targets no server", combo.isEnabled());

		click("JAX-RPC");
		click("Java EE 5.0");
		// For Java EE 5.0 only the WAS 6.1 proxy is listed after "Unspecified".
		assertArrayEquals(new String[] { "Unspecified", "WAS 6.1" }, combo.getItems());
		click("J2EE 1.4");
		assertArrayEquals(new String[] { "Unspecified", "WAS 6", "WAS 6.1" }, combo.getItems());
		// Index 0, "Unspecified", gives no target server.
		assertNull(page.getTargetServer());

		select(combo, 1);
		assertSame(ws6, page.getTargetServer());
		// WAS 6 is enabled but not configured, which gives a warning; the configured and enabled
		// WAS 6.1 gives no message.
		assertEquals(IMessageProvider.WARNING, page.getMessageType());
		select(combo, 2);
		assertSame(ws61, page.getTargetServer());
		assertNull(page.getMessage());

		click("J2EE 1.3");
		assertArrayEquals(new String[] { "Unspecified", "WAS 5" }, combo.getItems());
		// Switching to J2EE 1.3 lists WAS 5 and shows an information message.
		assertEquals(IMessageProvider.INFORMATION, page.getMessageType());
		select(combo, 1);
		assertSame(ws5, page.getTargetServer());
		// WAS 5 is configured but not enabled, which gives a warning.
		assertEquals("not enabled", IMessageProvider.WARNING, page.getMessageType());
	}

	/**
	 * Selects by index and fires the selection listeners, which Combo.select alone does not do.
	 */
	private static void select(Combo combo, int index) {
		combo.select(index);
		combo.notifyListeners(SWT.Selection, new Event());
	}
}
