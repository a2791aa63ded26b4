package com.privavik.eclipse.core.portability.wizard;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * A labelled field laid out in the columns of a grid; it tells its listener when it changes. This base is the label.
 */
public class DialogField {

	private String labelText = ""; //$NON-NLS-1$
	private Label label;
	private boolean enabled = true;
	private IDialogFieldListener listener;

	public void setLabelText(String labelText) {
		this.labelText = labelText;
	}

	public void setDialogFieldListener(IDialogFieldListener listener) {
		this.listener = listener;
	}

	/**
	 * Tells the listener that the field changed.
	 */
	protected void dialogFieldChanged() {
		if (listener != null)
			listener.dialogFieldChanged(this);
	}

	/**
	 * Fills the label into the first of nColumns columns; subclasses fill their controls into the others.
	 */
	public void doFillIntoGrid(Composite parent, int nColumns) {
		label = new Label(parent, SWT.LEFT);
		label.setText(labelText);
		label.setEnabled(enabled);
		label.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
	}

	/**
	 * Layout data spanning the columns left after the label.
	 */
	protected GridData getControlLayoutData(int nColumns) {
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = nColumns - 1;
		return gd;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (label != null)
			label.setEnabled(enabled);
		updateEnableState();
	}

	/**
	 * Enables or disables the field's controls as isEnabled() says.
	 */
	protected void updateEnableState() {
	}

	public boolean isEnabled() {
		return enabled;
	}
}
