/*
 * Tests the REST Explorer action. Its plain run() opens no editor, while basicRun() opens one
 * browser editor with the explorer's id. XFireCore is started first through the shared startCore()
 * helper.
 */
package com.privavik.eclipse.ws.xfire.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.privavik.eclipse.ws.xfire.XFireCoreTest;

import org.eclipse.atf.mozilla.ide.ui.browser.MozBrowserEditorInput;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

public class LaunchRESTEActionTest {

	@Test
	public void opensTheRESTExplorerOnlyFromBasicRun() throws Exception {
		XFireCoreTest.startCore(false, null);
		LaunchRESTEAction action = new LaunchRESTEAction();
		assertEquals("REST Explorer", action.getText());
		assertNotNull(action.getImageDescriptor());

		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		int opened = page.getEditorReferences().length;
		// run() leaves the editor count unchanged.
		action.run();
		assertEquals("the licence check refuses", opened, page.getEditorReferences().length);

		action.basicRun();
		IEditorReference[] editors = page.getEditorReferences();
		assertEquals(opened + 1, editors.length);
		// The new editor is appended after the ones already open, at index opened.
		assertEquals(LaunchRESTEAction.REST_EXPLORER_ID, editors[opened].getId());
		assertTrue(editors[opened].getEditorInput() instanceof MozBrowserEditorInput);
	}
}
