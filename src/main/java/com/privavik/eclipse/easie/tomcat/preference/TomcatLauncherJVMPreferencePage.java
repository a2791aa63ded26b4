/*
 * Preference page where the user picks the JDK for the server from the workspace's installed VMs
 * and enters extra VM arguments. The chosen name is kept in jdkName while the page is open and is
 * written to JDK_NAME only in performOk. Selection changes are checked against isValidJDK and can
 * mark the page invalid.
 */
package com.privavik.eclipse.easie.tomcat.preference;

import com.privavik.eclipse.core.JavaVMUtility;
import com.privavik.eclipse.core.vU;
import com.privavik.eclipse.easie.core.ui.action.ServerPreferencesUtils;
import com.privavik.eclipse.easie.tomcat.TomcatConstant;
import com.privavik.eclipse.easie.tomcat.TomcatLauncherPlugin;

import org.eclipse.jdt.launching.IVMInstall;
import org.eclipse.jdt.launching.IVMInstallType;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * The JDK that runs the server, and the optional VM arguments.
 */
public abstract class TomcatLauncherJVMPreferencePage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {

	protected Combo fJRECombo;
	protected String jdkName;

	protected abstract void initPreferenceStore();

	public abstract TomcatLauncherPlugin getPlugin();

	/**
	 * initPreferenceStore runs inside this constructor, before any subclass fields are
	 * initialised, so an implementation must not depend on them.
	 */
	public TomcatLauncherJVMPreferencePage() {
		super(GRID);
		initPreferenceStore();
	}

	protected void createFieldEditors() {
		Composite parent = getFieldEditorParent();
		new Label(parent, SWT.NONE).setText(getPlugin().getResourceString("prompt.jdkname"));
		fJRECombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		jdkName = ServerPreferencesUtils.getJDKInstallationName(getPreferenceStore());
		for (IVMInstallType type : JavaRuntime.getVMInstallTypes()) {
			for (IVMInstall vm : type.getVMInstalls()) {
				fJRECombo.add(vm.getName());
				// When several VMs share the saved name, the later one stays selected; when none
				// matches, nothing is selected and jdkName keeps the saved or default name.
				if (vm.getName().equals(jdkName))
					fJRECombo.select(fJRECombo.getItemCount() - 1);
			}
		}
		fJRECombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				updateJDKNameFromSelection();
			}
		});
		addField(new StringFieldEditor("OPT_VM_ARGS", getPlugin().getResourceString("prompt.optvmargs"), parent));
	}

	/**
	 * Reads the selected JDK name and marks the page invalid when isValidJDK refuses it.
	 */
	protected void updateJDKNameFromSelection() {
		int index = fJRECombo.getSelectionIndex();
		// With no selection jdkName is null, the page stays valid, and performOk leaves the stored
		// JDK_NAME as it was.
		jdkName = index >= 0 ? fJRECombo.getItem(index) : null;
		if (jdkName != null && !isValidJDK(jdkName)) {
			setErrorMessage(getJVMErrorMessage());
			setValid(false);
		} else {
			setErrorMessage(null);
			setValid(true);
		}
	}

	protected boolean isValidJDK(String name) {
		return JavaVMUtility.isJava5(name);
	}

	protected String getJVMErrorMessage() {
		return getPlugin().getResourceString(TomcatConstant.JDK_PROMPT_KEY);
	}

	public void init(IWorkbench theWorkbench) {
		// Shows a report when no licence is found; the result is not used, so the page opens
		// either way.
		vU.B__111164asdlkfjw2asl_23(true, true);
	}

	public boolean performOk() {
		if (jdkName != null)
			getPreferenceStore().setValue(ServerPreferencesUtils.JDK_NAME, jdkName);
		return super.performOk();
	}
}
