/*
 * Action that sets its label and icon from the plugin messages and images, and whose basicRun
 * calls the browser helper's setup step and then opens the REST explorer editor on a browser input
 * built from an empty string.
 */
package com.privavik.eclipse.ws.xfire.actions;

import com.privavik.eclipse.core.ui.action.LicenseValidatingAction;
import com.privavik.eclipse.core.util.EditorUtil;
import com.privavik.eclipse.ws.xfire.Messages;
import com.privavik.eclipse.ws.xfire.XFireConstants;
import com.privavik.eclipse.ws.xfire.XFireCore;

import org.eclipse.atf.mozilla.ide.core.MozillaHelper;
import org.eclipse.atf.mozilla.ide.ui.browser.MozBrowserEditorInput;

/**
 * Launch REST Explorer
 */
public class LaunchRESTEAction extends LicenseValidatingAction {

	/**
	 * Editor id handed to EditorUtil.openEditor in basicRun, so it must match the id the editor is
	 * declared under.
	 */
	public static final String REST_EXPLORER_ID= "com.privavik.eclipse.ws.RESTExplorerEditor";

	public LaunchRESTEAction() {
		super();
		setText(Messages.LaunchRESTEAction_title);
		setImageDescriptor(XFireCore.getDefault().getImageDescriptor(XFireConstants.REST_EXPLORER_ICON));
	}

	public void basicRun() {
		// Runs before the editor is created so the browser editor input finds the helper's setup
		// already done.
		MozillaHelper.definedContributedXulRunner();
		EditorUtil.openEditor(new MozBrowserEditorInput(""), REST_EXPLORER_ID); //$NON-NLS-1$

	}

}
