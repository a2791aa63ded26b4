/*
 * Tests the JVM preference pages of tc Server 6 and Tomcat 7 and the Tomcat 7 launcher page. Each
 * page is built in a shell and driven by synthetic SWT events. The plug-ins are first created
 * through the other tests' plugin() helpers, so the pages find their preference stores. Every test
 * instance owns one shell, which is disposed after the test.
 */
package com.privavik.eclipse.easie.tomcat.preference;

import static org.junit.Assert.*;

import com.privavik.eclipse.easie.core.EASIEConstant;
import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.core.ui.action.ServerPreferencesUtils;
import com.privavik.eclipse.easie.tcserver6.TCServer6Test;
import com.privavik.eclipse.easie.tcserver6.preference.TCServer6LauncherJVMPreferencePage;
import com.privavik.eclipse.easie.tomcat7.Tomcat7;
import com.privavik.eclipse.easie.tomcat7.Tomcat7Test;
import com.privavik.eclipse.easie.tomcat7.preference.Tomcat7LauncherJVMPreferencePage;
import com.privavik.eclipse.easie.tomcat7.preference.Tomcat7LauncherPreferencePage;

import java.io.File;

import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TomcatPreferencePagesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Shell shell = new Shell(Display.getDefault());

	@After
	public void dispose() {
		shell.dispose();
	}

	/**
	 * SWT's Combo.select does not fire selection listeners, so the event is sent by hand. An item
	 * missing from the combo gives index -1.
	 */
	private static void select(Combo combo, String item) {
		combo.select(combo.indexOf(item));
		combo.notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * Depth-first search that returns the control itself or its first matching descendant, or
	 * null.
	 */
	private static <T> T find(Control control, Class<T> type) {
		if (type.isInstance(control))
			return type.cast(control);
		for (Control child : control instanceof Composite ? ((Composite) control).getChildren() : new Control[0]) {
			T found = find(child, type);
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void jvmPagesRefuseAnOldVMWithThePluginsMessageAndSaveTheRunningOne() throws Exception {
		TCServer6Test.plugin();
		Tomcat7Test.plugin();
		String running = JavaRuntime.getDefaultVMInstall().getName(), old = TCServer6Test.oldVM();
		TomcatLauncherJVMPreferencePage[] pages = { new TCServer6LauncherJVMPreferencePage(),
				new Tomcat7LauncherJVMPreferencePage() };
		String[] messages = { "tc Server 6 needs a JDK of Java 5 or later.",
				"Tomcat 7 needs a JDK of Java 5 or later." };
		for (int i = 0; i < pages.length; i++) {
			// The JDK name is reset before the page is built so the combo starts from the default.
			pages[i].getPreferenceStore().setToDefault(ServerPreferencesUtils.JDK_NAME);
			pages[i].createControl(shell);
			// Choosing the 1.4.2 VM makes the page invalid with a message naming its own server.
			select(pages[i].fJRECombo, old);
			assertFalse(pages[i].isValid());
			assertEquals(messages[i], pages[i].getErrorMessage());
			select(pages[i].fJRECombo, running);
			assertTrue(pages[i].isValid());
			assertNull(pages[i].getErrorMessage());
			// After switching back to the running VM, OK stores its name.
			assertTrue(pages[i].performOk());
			assertEquals(running, pages[i].getPreferenceStore().getString(ServerPreferencesUtils.JDK_NAME));
		}
	}

	@Test
	public void launcherPageFillsBaseAndTempFromHomeAndTellsTheRegistryOfEnablement() throws Exception {
		IPreferenceStore store = Tomcat7Test.plugin().getPreferenceStore();
		// Enablement starts off in both the store and the registry, so the checkbox must turn it
		// on.
		store.setValue(EASIEConstant.SERVER_ENABLEMENT, false);
		EASIECore.getDefault().getServerRegistry().setServerEnablement(Tomcat7.getDefault(), false);
		File home = tmp.newFolder("home");
		TomcatLauncherPreferencePage page = new Tomcat7LauncherPreferencePage();
		page.createControl(shell);
		Text homeText = find(page.getControl(), Text.class);
		// The trailing separator is typed on purpose: the stored home, base and temp values below
		// come without it.
		homeText.setText(home.getPath() + File.separator);
		// The page is expected to fill base and temp from home when the text loses focus.
		homeText.notifyListeners(SWT.FocusOut, new Event());
		// The first Button in the page's tree is taken as the enablement checkbox.
		Button enable = find(page.getControl(), Button.class);
		enable.setSelection(true);
		enable.notifyListeners(SWT.Selection, new Event());

		assertTrue(page.performOk());
		assertEquals(home.getPath(), store.getString("TOMCAT_HOME"));
		assertEquals(home.getPath(), store.getString("TOMCAT_BASE"));
		assertEquals(home.getPath() + File.separator + "temp", store.getString("TOMCAT_TEMP"));
		// Turning the stored flag off again after OK leaves the server enabled, so the registry
		// learned of the enablement at OK rather than reading the store later.
		store.setValue(EASIEConstant.SERVER_ENABLEMENT, false);
		assertTrue(Tomcat7.getDefault().isEnabled());
	}
}
