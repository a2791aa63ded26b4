/*
 * Builds an Eclipse preference page for a Jetty launcher whose subclasses supply the preference
 * store, plugin and server. It shows field editors for server enablement, the Jetty home
 * directory, extra program arguments and, for Jetty servers that support it, the context deployer.
 * The constructor records the stored enablement value, and performOk compares it against the newly
 * saved value so the server registry is told only when enablement actually changed. Edits to the
 * home directory are copied into the base and temp editors when all three editors exist.
 */
package com.privavik.eclipse.easie.jetty.preference;

import com.privavik.eclipse.core.vU;
import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.core.IAppServer;
import com.privavik.eclipse.easie.core.ValidatingDirectoryFieldEditor;
import com.privavik.eclipse.easie.jetty.Jetty;
import com.privavik.eclipse.easie.jetty.JettyLauncherPlugin;

import java.io.File;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public abstract class JettyLauncherPreferencePage extends
		FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	private DirectoryFieldEditor home = null;
	private DirectoryFieldEditor base = null;
	private DirectoryFieldEditor temp = null;
	/**
	 * Enablement as last saved, used by performOk to detect a change.
	 */
	private boolean originalEnabledSetting;

	protected abstract void initPreferenceStore();

	protected abstract JettyLauncherPlugin getPlugin();

	public JettyLauncherPreferencePage() {
		super(GRID);
		// Runs before getEnablementSetting, so a subclass must have its preference store ready by
		// the time this call returns.
		initPreferenceStore();
		originalEnabledSetting = getEnablementSetting();
	}

	protected abstract IAppServer getServer();

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.preference.FieldEditorPreferencePage#createFieldEditors()
	 */
	protected void createFieldEditors() {
		JettyLauncherPlugin plugin = getPlugin();
		// The choices store the strings "true" and "false", which getEnablementSetting reads back
		// as a boolean.
		addField(new RadioGroupFieldEditor("SERVER_ENABLEMENT",
				plugin.getResourceString("prompt.serverenablement"), 1,
				new String[][] {
						{
								plugin
										.getResourceString("prompt.serverenablement.enable"),
								"true" },
						{
								plugin
										.getResourceString("prompt.serverenablement.disable"),
								"false" } },
				getFieldEditorParent(), true));
		addField(this.home = new ValidatingDirectoryFieldEditor(
				"JETTY_HOME", plugin
						.getResourceString("prompt.jettyhome"),
				getFieldEditorParent()));
		addField(new StringFieldEditor("OPT_PROGRAM_ARGS", plugin
				.getResourceString("prompt.optprogramargs"),
				getFieldEditorParent()));

		IAppServer server = getServer();
		// The context deployer checkbox appears only when the server is a Jetty that reports
		// context deployment support.
		if (server instanceof Jetty && ((Jetty) server).isSupportsContextDeployment()) {
			addField(new BooleanFieldEditor("USE_CONTEXT_DEPLOYER", 
					plugin.getResourceString("prompt.usecontextdeployer"), 
					getFieldEditorParent()));
		}
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench theWorkbench) {
		vU.B__111164asdlkfjw2asl_23(true, true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.util.IPropertyChangeListener#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent event) {
		if (this.base != null && this.temp != null
				&& this.home != null
				&& home.equals(event.getSource())) {
			// With home "/opt/jetty" and "/" as the separator, base gets "/opt/jetty" and temp
			// gets "/opt/jetty/temp".
			String home = ValidatingDirectoryFieldEditor.removeSeparatorFromPathIfNeeded(event.getNewValue().toString());
			this.base.setStringValue(home);
			this.temp.setStringValue(home + File.separator + "temp");

		}
		super.propertyChange(event);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.preference.IPreferencePage#performOk()
	 */
	public boolean performOk() {
		// Storing the editors first means getEnablementSetting sees the value just chosen.
		boolean returnValue = super.performOk();
		if (returnValue) {
			boolean currentEnablement = getEnablementSetting();
			if (currentEnablement != this.originalEnabledSetting) {
				EASIECore.getDefault().getServerRegistry().setServerEnablement(
						getServer(), currentEnablement);
				// Updating the snapshot keeps a second Apply or OK from notifying the registry
				// again.
				this.originalEnabledSetting = currentEnablement;
			}
		}

		return returnValue;
	}

	private boolean getEnablementSetting() {
		return getPlugin().getPreferenceStore().getBoolean(
				"SERVER_ENABLEMENT");
	}
}
