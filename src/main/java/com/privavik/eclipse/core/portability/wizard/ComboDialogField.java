package com.privavik.eclipse.core.portability.wizard;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * A labelled combo. The listener is told of the user's choice and of every change made through this field.
 */
public class ComboDialogField extends DialogField {

	private final int style;
	private Combo combo;

	public ComboDialogField(int style) {
		this.style = style;
	}

	public void doFillIntoGrid(Composite parent, int nColumns) {
		super.doFillIntoGrid(parent, nColumns);
		getComboControl(parent).setLayoutData(getControlLayoutData(nColumns));
	}

	/**
	 * The combo, created in the parent the first time.
	 */
	public Combo getComboControl(Composite parent) {
		if (combo == null) {
			combo = new Combo(parent, style);
			combo.setEnabled(isEnabled());
			combo.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event event) {
					dialogFieldChanged();
				}
			});
		}
		return combo;
	}

	public String getText() {
		return combo.getText();
	}

	public void setText(String text) {
		combo.setText(text);
		dialogFieldChanged();
	}

	public void setItems(String[] items) {
		combo.setItems(items);
		dialogFieldChanged();
	}

	public void selectItem(int index) {
		combo.select(index);
		dialogFieldChanged();
	}

	protected void updateEnableState() {
		if (combo != null)
			combo.setEnabled(isEnabled());
	}
}
