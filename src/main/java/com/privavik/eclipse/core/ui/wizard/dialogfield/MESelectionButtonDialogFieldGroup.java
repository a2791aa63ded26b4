package com.privavik.eclipse.core.ui.wizard.dialogfield;

import com.privavik.eclipse.core.portability.wizard.DialogField;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * A labelled row of radio buttons, one of them selected. The listener is told when the user selects another one;
 * setSelection tells no one.
 */
public class MESelectionButtonDialogFieldGroup extends DialogField {

	private final int buttonStyle;
	private final String[] labels;
	private Button[] buttons;
	private int selectedIndex = -1;

	/**
	 * @param buttonStyle SWT.RADIO and any other style of the buttons
	 */
	public MESelectionButtonDialogFieldGroup(int buttonStyle, String[] labels) {
		this.buttonStyle = buttonStyle;
		this.labels = labels;
	}

	public void doFillIntoGrid(Composite parent, int nColumns) {
		super.doFillIntoGrid(parent, nColumns);
		// the buttons get a composite of their own: radio buttons sharing a parent would deselect each other
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(getControlLayoutData(nColumns));
		GridLayout layout = new GridLayout(labels.length, false);
		layout.marginWidth = layout.marginHeight = 0;
		composite.setLayout(layout);
		buttons = new Button[labels.length];
		for (int i = 0; i < labels.length; i++) {
			final int index = i;
			buttons[i] = new Button(composite, buttonStyle);
			buttons[i].setText(labels[i]);
			buttons[i].setSelection(i == selectedIndex);
			buttons[i].addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event event) {
					if (buttons[index].getSelection() && index != selectedIndex) {
						setSelection(index, true);
						dialogFieldChanged();
					}
				}
			});
		}
	}

	/**
	 * Selects the button (deselecting the others), or deselects it.
	 */
	public void setSelection(int index, boolean selected) {
		if (selected)
			selectedIndex = index;
		else if (index == selectedIndex)
			selectedIndex = -1;
		for (int i = 0; buttons != null && i < buttons.length; i++)
			buttons[i].setSelection(i == selectedIndex);
	}

	/**
	 * The index of the selected button, -1 when none is.
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	public Button getSelectionButton(int index) {
		return buttons[index];
	}
}
