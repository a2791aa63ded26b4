package com.privavik.eclipse.core.portability.wizard;

/**
 * Told when a dialog field changes.
 */
public interface IDialogFieldListener {

	void dialogFieldChanged(DialogField field);
}
