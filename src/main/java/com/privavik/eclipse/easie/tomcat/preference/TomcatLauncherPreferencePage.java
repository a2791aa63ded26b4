/*
 * Builds a grid-layout preference page for a Tomcat launcher. It has a radio group that enables or
 * disables the server, plus home, base and temp directory fields, all saved under plugin
 * preference keys. Subclasses supply the preference store, the plugin and the server. The
 * constructor calls initPreferenceStore before it reads the enablement flag. Editing home rewrites
 * base and temp through propertyChange. On OK, a change to the enablement flag since construction
 * or the last successful OK is passed to the server registry.
 */
package com.privavik.eclipse.easie.tomcat.preference;

import com.privavik.eclipse.core.vU;
import com.privavik.eclipse.easie.core.EASIEConstant;
import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.core.IAppServer;
import com.privavik.eclipse.easie.core.ValidatingDirectoryFieldEditor;
import com.privavik.eclipse.easie.tomcat.TomcatConstant;
import com.privavik.eclipse.easie.tomcat.TomcatLauncherPlugin;

import java.io.File;

import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public abstract class TomcatLauncherPreferencePage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {

	/**
	 * Set in createFieldEditors and null until then, so propertyChange checks home for null first.
	 */
	private DirectoryFieldEditor home = null;
	private DirectoryFieldEditor base = null;
	private DirectoryFieldEditor temp = null;
	/**
	 * The enablement read at construction, or saved by the last successful OK whose value
	 * differed.
	 */
	private boolean originalEnabledSetting;

	/**
	 * Runs from the superclass constructor before getEnablementSetting reads the store. Field
	 * initialisers of a subclass have not run yet at that point, so the store must not depend on
	 * them.
	 */
	protected abstract void initPreferenceStore();

	protected abstract TomcatLauncherPlugin getPlugin();

	protected abstract IAppServer getServer();

	public TomcatLauncherPreferencePage() {
		super(GRID);
		initPreferenceStore();
		// Baseline for performOk to tell whether the enablement changed.
		originalEnabledSetting = getEnablementSetting();
	}

	protected void createFieldEditors() {
		TomcatLauncherPlugin plugin = getPlugin();
		// The choices store the strings "true" and "false", which getBoolean in
		// getEnablementSetting reads back as a boolean.
		addField(new RadioGroupFieldEditor(EASIEConstant.SERVER_ENABLEMENT,
				plugin.getResourceString("prompt.serverenablement"), 1, new String[][] {
						{ plugin.getResourceString("prompt.serverenablement.enable"), "true" },
						{ plugin.getResourceString("prompt.serverenablement.disable"), "false" } },
				getFieldEditorParent(), true));
		addField(home = new ValidatingDirectoryFieldEditor(TomcatConstant.TOMCAT_HOME_KEY,
				plugin.getResourceString(TomcatConstant.TOMCAT_HOME_PROMPT_KEY), getFieldEditorParent()));
		addField(base = new ValidatingDirectoryFieldEditor(TomcatConstant.TOMCAT_BASE_KEY,
				plugin.getResourceString(TomcatConstant.TOMCAT_BASE_PROMPT_KEY), getFieldEditorParent()));
		addField(temp = new ValidatingDirectoryFieldEditor(TomcatConstant.TOMCAT_TEMP_KEY,
				plugin.getResourceString(TomcatConstant.TOMCAT_TEMP_PROMPT_KEY), getFieldEditorParent()));
	}

	public void init(IWorkbench theWorkbench) {
		vU.B__111164asdlkfjw2asl_23(true, true);
	}

	/**
	 * A new home fills base with the home and temp with its temp folder.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		// Reacts only to VALUE changes from the home editor; every other event goes straight to
		// super.
		if (home != null && home.equals(event.getSource()) && FieldEditor.VALUE.equals(event.getProperty())) {
			// With P the path returned here, base becomes P and temp becomes P plus the separator
			// plus temp. For example, P = /opt/tc gives /opt/tc/temp on Unix.
			String path = ValidatingDirectoryFieldEditor.removeSeparatorFromPathIfNeeded(event.getNewValue()
					.toString());
			base.setStringValue(path);
			temp.setStringValue(path + File.separator + "temp");
		}
		// Still called for home changes, so the superclass keeps tracking the editors' validity.
		super.propertyChange(event);
	}

	public boolean performOk() {
		// The superclass stores each editor's value first, so the enablement read after it
		// reflects the radio choice. A false result skips the registry entirely.
		boolean returnValue = super.performOk();
		if (returnValue) {
			boolean currentEnablement = getEnablementSetting();
			if (currentEnablement != originalEnabledSetting) {
				// The registry is told only on a real change. Updating the baseline makes a second
				// OK with no change do nothing.
				EASIECore.getDefault().getServerRegistry().setServerEnablement(getServer(), currentEnablement);
				originalEnabledSetting = currentEnablement;
			}
		}
		return returnValue;
	}

	private boolean getEnablementSetting() {
		// Gives false when the key has no value in the store.
		return getPlugin().getPreferenceStore().getBoolean(EASIEConstant.SERVER_ENABLEMENT);
	}
}
