/*
 * Checks that turning the server on in the Jetty 6 preference page reaches the server registry.
 * The store and the registry start disabled. The page is built in a shell, its Enable radio is
 * selected and performOk runs; then the stored flag and the server's enablement are checked.
 */
package com.privavik.eclipse.easie.jetty6.preference;

import static org.junit.Assert.*;

import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.jetty6.Jetty6;
import com.privavik.eclipse.easie.jetty6.Jetty6Test;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Jetty6LauncherPreferencePageTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void enablementChangeReachesTheRegistry() throws Exception {
		IPreferenceStore store = Jetty6Test.plugin().getPreferenceStore();
		// Disabled both in the store and in the registry, so the page's baseline is false and
		// enabling it counts as a change.
		store.setValue("SERVER_ENABLEMENT", false);
		store.setValue("JETTY_HOME", temp.getRoot().getPath());
		Jetty6 jetty = Jetty6.getDefault();
		EASIECore.getDefault().getServerRegistry().setServerEnablement(jetty, false);

		Shell shell = new Shell(Display.getDefault());
		try {
			Jetty6LauncherPreferencePage page = new Jetty6LauncherPreferencePage();
			page.init(null);
			page.createControl(shell);
			// A Jetty-specific control must be on the page as well as the shared ones.
			assertNotNull(button(shell, "Use the context deployer"));
			Button enable = button(shell, "Enable");
			enable.setSelection(true);
			// setSelection alone sends no event. Notifying Selection lets the radio group editor
			// record the new value.
			enable.notifyListeners(SWT.Selection, new Event());

			// performOk stores the flag and passes the change to the registry.
			assertTrue(page.performOk());
			assertTrue(store.getBoolean("SERVER_ENABLEMENT"));
			assertTrue(jetty.isEnabled());
		} finally {
			shell.dispose();
		}
	}

	private static Button button(Control control, String text) {
		// A depth-first search returning the first button whose text matches exactly, or null.
		if (control instanceof Button && text.equals(((Button) control).getText()))
			return (Button) control;
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				Button button = button(child, text);
				if (button != null)
					return button;
			}
		}
		return null;
	}
}
