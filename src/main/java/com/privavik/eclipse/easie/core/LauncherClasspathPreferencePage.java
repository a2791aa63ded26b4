package com.privavik.eclipse.easie.core;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.PathEditor;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Folders put before and after a server's own classpath; each subclass sets its plug-in's store.
 */
public abstract class LauncherClasspathPreferencePage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {

	public LauncherClasspathPreferencePage() {
		super(GRID);
	}

	protected void createFieldEditors() {
		addField(new PathEditor("PREPEND_CLASSPATH1", "Prepend to the classpath:", "Choose a folder",
				getFieldEditorParent()));
		addField(new PathEditor("OPT_CLASSPATH1", "Append to the classpath:", "Choose a folder",
				getFieldEditorParent()));
	}
}
