/*
 * Abstract preference page offering run or debug as the launch mode, with its subclasses supplying
 * the store, plug-in and server.
 */
package com.privavik.eclipse.easie.tomcat.preference;

import com.privavik.eclipse.core.vU;
import com.privavik.eclipse.easie.core.IAppServer;
import com.privavik.eclipse.easie.tomcat.TomcatConstant;
import com.privavik.eclipse.easie.tomcat.TomcatLauncherPlugin;

import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Whether the server is launched in run or debug mode.
 */
public abstract class TomcatLauncherModesPreferencePage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {

	protected abstract void initPreferenceStore();

	protected abstract TomcatLauncherPlugin getPlugin();

	protected abstract IAppServer getServer();

	public TomcatLauncherModesPreferencePage() {
		super(GRID);
		// The store is set here, before createFieldEditors builds the field that reads it.
		initPreferenceStore();
	}

	protected void createFieldEditors() {
		TomcatLauncherPlugin plugin = getPlugin();
		// Stores ILaunchManager.RUN_MODE or DEBUG_MODE under LAUNCH_MODE in one column, inside a
		// group; getServer must not return null, since its name heads the label.
		addField(new RadioGroupFieldEditor(TomcatConstant.LAUNCH_MODE_KEY, getServer().getName() + ": "
				+ plugin.getResourceString("prompt.launchmode"), 1, new String[][] {
				{ plugin.getResourceString("prompt.launchmode.run"), ILaunchManager.RUN_MODE },
				{ plugin.getResourceString("prompt.launchmode.debug"), ILaunchManager.DEBUG_MODE } },
				getFieldEditorParent(), true));
	}

	public void init(IWorkbench theWorkbench) {
		// Licence check with reporting on; its answer is not used here.
		vU.B__111164asdlkfjw2asl_23(true, true);
	}
}
