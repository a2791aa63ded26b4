package com.privavik.eclipse.j2eedt.ui.wizard;

import com.privavik.eclipse.core.portability.wizard.DialogField;
import com.privavik.eclipse.core.portability.wizard.IDialogFieldListener;
import com.privavik.eclipse.core.portability.wizard.StatusInfo;
import com.privavik.eclipse.core.ui.wizard.dialogfield.MESelectionButtonDialogFieldGroup;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The first page of a new web project: its name and its J2EE specification level, which chooses the project's J2EE
 * library.
 */
public class NewWebProjectWizardPage extends WizardPage {

	/**
	 * The J2EE libraries, in the order of the spec buttons: Java EE 5, J2EE 1.4, J2EE 1.3.
	 */
	protected String[] libraries = { "JAVAEE_5", "J2EE_1_4", "J2EE_1_3" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	protected MESelectionButtonDialogFieldGroup j2eeSpecDF;

	private final WebProjectModel model = new WebProjectModel();
	private boolean shouldShowSpecDetails = true;

	/**
	 * @param includeJSTLOptions whether JSTL options are offered: this page has none
	 */
	public NewWebProjectWizardPage(String pageName, boolean includeJSTLOptions) {
		super(pageName);
		setTitle(Messages.NewWebProjectWizardPage_title);
		j2eeSpecDF = new MESelectionButtonDialogFieldGroup(SWT.RADIO, new String[] {
				Messages.NewWebProjectWizardPage_javaee_5, Messages.NewWebProjectWizardPage_j2ee_1_4,
				Messages.NewWebProjectWizardPage_j2ee_1_3 });
		j2eeSpecDF.setDialogFieldListener(new IDialogFieldListener() {
			public void dialogFieldChanged(DialogField field) {
				j2eeSpecChanged(field);
			}
		});
	}

	public WebProjectModel basicGetModel() {
		return model;
	}

	/**
	 * Whether this page shows the J2EE spec group itself (a subclass may place it on its own).
	 */
	public void setShouldShowSpecDetails(boolean show) {
		shouldShowSpecDetails = show;
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		createLocalControl(composite);
		setControl(composite);
		updateNextPageStatus();
	}

	/**
	 * The project name and, when shown here, the J2EE spec group.
	 */
	public void createLocalControl(Composite composite) {
		Composite fields = new Composite(composite, SWT.NONE);
		fields.setLayout(new GridLayout(3, false));
		fields.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		new Label(fields, SWT.LEFT).setText(Messages.NewWebProjectWizardPage_label_project_name);
		final Text name = new Text(fields, SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		name.setLayoutData(gd);
		name.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				model.setProjectName(name.getText().trim());
				updateNextPageStatus();
			}
		});
		if (shouldShowSpecDetails)
			createJ2EEProjectTypeControl(fields);
	}

	protected void createJ2EEProjectTypeControl(Composite parent) {
		j2eeSpecDF.setLabelText(Messages.NewWebProjectWizardPage_label_j2ee_spec);
		j2eeSpecDF.doFillIntoGrid(parent, 3);
		j2eeSpecDF.setSelection(0, true);
		basicGetModel().setLibrary(libraries[0]);
	}

	/**
	 * The library of the selected spec goes into the model.
	 */
	public void j2eeSpecChanged(DialogField field) {
		int spec = j2eeSpecDF.getSelectedIndex();
		if (spec >= 0)
			basicGetModel().setLibrary(libraries[spec]);
		updateNextPageStatus();
	}

	/**
	 * Shows what validatePage() says; the page is complete unless it is an error.
	 */
	public void updateNextPageStatus() {
		IStatus status = validatePage();
		int severity = status.getSeverity();
		setPageComplete(severity != IStatus.ERROR);
		setErrorMessage(severity == IStatus.ERROR ? status.getMessage() : null);
		if (severity == IStatus.WARNING)
			setMessage(status.getMessage(), IMessageProvider.WARNING);
		else if (severity == IStatus.INFO)
			setMessage(status.getMessage(), IMessageProvider.INFORMATION);
		else
			setMessage(null);
	}

	/**
	 * An error when the project name is empty or names an existing project.
	 */
	protected IStatus validatePage() {
		String name = model.getProjectName();
		if (name.length() == 0)
			return new StatusInfo(IStatus.ERROR, Messages.NewWebProjectWizardPage_error_no_name);
		if (ResourcesPlugin.getWorkspace().getRoot().getProject(name).exists())
			return new StatusInfo(IStatus.ERROR, NLS.bind(Messages.NewWebProjectWizardPage_error_exists, name));
		return Status.OK_STATUS;
	}

	/**
	 * What the page gathers for the new project.
	 */
	public static class WebProjectModel {
		private String projectName = ""; //$NON-NLS-1$
		private String library;

		public String getProjectName() {
			return projectName;
		}

		public void setProjectName(String projectName) {
			this.projectName = projectName;
		}

		public String getLibrary() {
			return library;
		}

		public void setLibrary(String library) {
			this.library = library;
		}
	}
}
