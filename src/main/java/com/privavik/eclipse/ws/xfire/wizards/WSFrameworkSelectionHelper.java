package com.privavik.eclipse.ws.xfire.wizards;

import com.privavik.eclipse.core.portability.wizard.IDialogFieldListener;
import com.privavik.eclipse.core.ui.wizard.dialogfield.MESelectionButtonDialogFieldGroup;
import com.privavik.eclipse.ws.xfire.IWebServiceFramework;
import com.privavik.eclipse.ws.xfire.XFireCore;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * The choice of a web-service framework: a radio button for each framework WSFrameworkManager loaded, the first
 * one selected.
 */
public class WSFrameworkSelectionHelper {

	private final IDialogFieldListener listener;
	private final String labelText;
	private final int style;
	private final IWebServiceFramework[] frameworks = XFireCore.getDefault().getWSFrameworkManager().getFrameworks();
	private MESelectionButtonDialogFieldGroup frameworkDF;

	/**
	 * @param listener told when the user chooses another framework
	 * @param style further SWT style of the radio buttons
	 */
	public WSFrameworkSelectionHelper(IDialogFieldListener listener, String labelText, int style) {
		this.listener = listener;
		this.labelText = labelText;
		this.style = style;
	}

	/**
	 * The frameworks contributed here carry no JAX-WS versions, so there is no version choice to show or hide.
	 */
	public void showJAXWSVersion(boolean show) {
	}

	public MESelectionButtonDialogFieldGroup doFillIntoGrid(Composite parent, int nColumns) {
		String[] names = new String[frameworks.length];
		for (int i = 0; i < frameworks.length; i++)
			names[i] = frameworks[i].getName();
		frameworkDF = new MESelectionButtonDialogFieldGroup(SWT.RADIO | style, names);
		frameworkDF.setLabelText(labelText);
		frameworkDF.setSelection(0, true);
		frameworkDF.doFillIntoGrid(parent, nColumns);
		frameworkDF.setDialogFieldListener(listener);
		return frameworkDF;
	}

	public String getWSFrameworkId() {
		return frameworks[frameworkDF.getSelectedIndex()].getId();
	}

	public boolean isJAXWS() {
		String id = getWSFrameworkId();
		return id.equals("com.privavik.eclipse.ws.jaxws") || id.equals("com.privavik.eclipse.ws.blue.jaxws"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
