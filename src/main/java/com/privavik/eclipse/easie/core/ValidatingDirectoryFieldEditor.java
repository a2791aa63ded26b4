package com.privavik.eclipse.easie.core;

import java.io.File;

import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * A folder field that accepts only an existing folder and stores it without a trailing separator.
 */
public class ValidatingDirectoryFieldEditor extends DirectoryFieldEditor {

	public ValidatingDirectoryFieldEditor(String name, String labelText, Composite parent) {
		super(name, labelText, parent);
		setEmptyStringAllowed(false);
	}

	protected void doStore() {
		getPreferenceStore().setValue(getPreferenceName(), removeSeparatorFromPathIfNeeded(getStringValue()));
	}

	public static String removeSeparatorFromPathIfNeeded(String path) {
		while (path.length() > 1 && (path.endsWith(File.separator) || path.endsWith("/")))
			path = path.substring(0, path.length() - 1);
		return path;
	}
}
