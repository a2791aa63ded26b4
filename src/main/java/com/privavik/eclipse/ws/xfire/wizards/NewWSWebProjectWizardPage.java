/*
 * Wizard page for a new web project that adds a web-service framework selector and, when
 * XFireCore.isBlue() is true as the page is built, a read-only target server combo.
 * createLocalControl builds the controls and then fires dialogFieldChanged for the framework
 * field, which enables J2EE spec buttons and the server combo according to the framework id. A
 * spec change reaches j2eeSpecChanged, which refills the combo through fillServerCombo; that
 * method stores each server on the combo control under its name so getTargetServer can look it up
 * from the combo text. validatePage layers server and spec warnings or info over the superclass
 * status.
 */
package com.privavik.eclipse.ws.xfire.wizards;

import com.privavik.eclipse.core.portability.wizard.ComboDialogField;
import com.privavik.eclipse.core.portability.wizard.DialogField;
import com.privavik.eclipse.core.portability.wizard.IDialogFieldListener;
import com.privavik.eclipse.core.portability.wizard.StatusInfo;
import com.privavik.eclipse.core.ui.wizard.dialogfield.MESelectionButtonDialogFieldGroup;
import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.core.IAppServer;
import com.privavik.eclipse.j2eedt.ui.wizard.NewWebProjectWizardPage;
import com.privavik.eclipse.ws.xfire.IWebServiceFramework;
import com.privavik.eclipse.ws.xfire.Messages;
import com.privavik.eclipse.ws.xfire.XFireCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class NewWSWebProjectWizardPage extends NewWebProjectWizardPage
		implements IDialogFieldListener {
	
	private MESelectionButtonDialogFieldGroup frameworkDF;
	private WSFrameworkSelectionHelper frameworkHelper;
	private HashMap fwMap = new HashMap();
	private ComboDialogField serverCombo;

	//target server controls are only created in Blue mode
	private boolean blueMode = XFireCore.isBlue(); 
	
	public NewWSWebProjectWizardPage(String pageName,
			boolean includeJSTLOptions) {
		super(pageName, includeJSTLOptions);
	}
	
    public void createLocalControl(Composite composite) {
    	// Set before super.createLocalControl builds the base controls, because this class places
    	// the spec buttons itself through createJ2EEProjectTypeControl.
    	setShouldShowSpecDetails(false);
		super.createLocalControl(composite);

		Group group = new Group(composite, SWT.NONE);
		group.setText(Messages.NewWSWebProjectWizardPage_group_ws_framework);
		// Three columns, matching the column count passed to every doFillIntoGrid call in the
		// group.
		group.setLayout(new GridLayout(3, false));
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		group.setLayoutData(gd);
		
		frameworkHelper = new WSFrameworkSelectionHelper(this, Messages.NewBlueWSScenarioWizardPage_label_framework, SWT.NONE);
		frameworkHelper.showJAXWSVersion(false);
		frameworkDF = frameworkHelper.doFillIntoGrid(group, 3);

		// The spec field must be laid out before dialogFieldChanged below enables or disables its
		// buttons.
		createJ2EEProjectTypeControl(group);

		if (blueMode) {
			serverCombo = new ComboDialogField(SWT.READ_ONLY);
			serverCombo.setLabelText(Messages.NewWSWebProjectWizardPage_label_target_server);
			serverCombo.doFillIntoGrid(group, 3);
			serverCombo.setDialogFieldListener(this);
		}
		
		// Fired once by hand so the spec buttons and server combo match the initial framework
		// before the user changes anything.
		dialogFieldChanged(frameworkDF);
    }
    
	protected void createJ2EEProjectTypeControl(Composite parent) {
		j2eeSpecDF.setLabelText(Messages.NewWSWebProjectWizardPage_label_j2ee_spec);
		j2eeSpecDF.doFillIntoGrid(parent, 3);
		//default to J2EE 1.4
		j2eeSpecDF.setSelection(1, true);
		// The model library uses the same index as the selected button, so both start on J2EE 1.4
		// without a change event.
		basicGetModel().setLibrary(libraries[1]);
	}
    public void dialogFieldChanged(DialogField field) {
    	// Only framework changes reset the controls; other fields such as the server combo just
    	// refresh the page status below.
    	if (field == frameworkDF) {
    		String id = frameworkHelper.getWSFrameworkId();
    		// These three frameworks allow only spec index 0 (J2EE 5); of them, only the blue
    		// JAX-WS id keeps the server combo enabled.
    		if (id.equals("com.privavik.eclipse.ws.blue.jaxws")
    				|| id.equals("com.privavik.eclipse.ws.jaxws")
    				|| id.equals("com.privavik.eclipse.ws.jaxrs")) {
    			//support J2EE 5 only
    			enableSpecButtons(true);
    			if (blueMode) {
    				serverCombo.setEnabled(id.equals("com.privavik.eclipse.ws.blue.jaxws"));
    			}
    		} else if (id.equals("com.privavik.eclipse.ws.blue.jaxrpc")) {
    			//support all J2EE versions
    			enableSpecButtons(false);
    			if (blueMode) {
    				serverCombo.setEnabled(true);
    			}
    		} else {
    			//support all J2EE versions, no target server
    			enableSpecButtons(false);
    			if (blueMode) {
    				serverCombo.setEnabled(false);
    			}    			
    		}
    	}
    	updateNextPageStatus();
    }
    
    private void enableSpecButtons(boolean jaxWS) {
		if (jaxWS)
			enableSpecButtons(true, false, false); //enable J2EE 5 only
		else
			enableSpecButtons(true, true, true); //enable all versions
		
		// When the kept selection is now disabled, it is cleared and the next index is tried
		// cyclically, e.g. with only index 0 enabled and 1 selected: 1 is disabled, (1+1)%3=2 is
		// disabled too, so (2+1)%3=0 is selected.
		int sIdx = j2eeSpecDF.getSelectedIndex();
		if (!j2eeSpecDF.getSelectionButton(sIdx).isEnabled()) {
			//the currently selected button is disabled
			//select the next enabled one
			j2eeSpecDF.setSelection(sIdx, false);
			sIdx = (sIdx+1)%3;
			if (j2eeSpecDF.getSelectionButton(sIdx).isEnabled()) {
				j2eeSpecDF.setSelection(sIdx, true);
			} else {
				//if the new button is disabled as well, select the other one
				j2eeSpecDF.setSelection((sIdx+1)%3, true);
			}
			// Called so the base class and fillServerCombo react to the selection set here.
			j2eeSpecChanged(j2eeSpecDF);
		}
	}

	private void enableSpecButtons(boolean j2ee5, boolean j2ee4, boolean j2ee3) {
		j2eeSpecDF.getSelectionButton(0).setEnabled(j2ee5);
		j2eeSpecDF.getSelectionButton(1).setEnabled(j2ee4);
		j2eeSpecDF.getSelectionButton(2).setEnabled(j2ee3);
	}

	public void j2eeSpecChanged(DialogField field) {
    	super.j2eeSpecChanged(field);
    	
		//repopulate target server list based on selected J2EE spec
		int spec = j2eeSpecDF.getSelectedIndex();
		fillServerCombo(spec);
	}
    
	private void fillServerCombo(int spec) {
		// -1 means no spec is selected; outside blue mode serverCombo was never created.
		if (spec < 0 || !blueMode)
			return;
		
		EASIECore core = EASIECore.getDefault();
		
		List<IAppServer> servers = new ArrayList<IAppServer>();
		
		// Index 1 (J2EE 1.4) adds the first type list and falls into case 0, so it also gets the
		// two types index 0 (J2EE 5) lists; index 2 gets the one server fetched by id.
		switch (spec) {
		case 1: //J2EE 1.4
			ArrayList<IAppServer> ws6 = core.getServersByType("websphere6Server");
			servers.addAll(ws6);
			//fall through: newer servers also run J2EE 1.4 projects
		case 0: //J2EE 5
			ArrayList<IAppServer> ws61 = core.getServersByType("websphere61Server");
			servers.addAll(ws61);
			ArrayList<IAppServer> ws7 = core.getServersByType("websphere7Server");
			servers.addAll(ws7);
			break;
		case 2: //J2EE 1.3
			IAppServer ws5 = core.getServer("websphere5Server");
			servers.add(ws5);
			break;
		default:
		}
		
		// Saved so the user's choice survives the refill if that name is still listed.
		String currentText = serverCombo.getText();
		
		List names = new ArrayList();
		// The unspecified entry is always index 0 and no server is stored under it here, so
		// getTargetServer yields null for it.
		names.add(Messages.NewWSWebProjectWizardPage_text_unspecified);
		Iterator iterator = servers.iterator();
		while (iterator.hasNext()) {
			IAppServer server = (IAppServer) iterator.next();
			String name = server.getName();
			names.add(name);
			// Keyed by display name, so two servers with the same name leave the later one stored.
			serverCombo.getComboControl(null).setData(name, server);
		}
		serverCombo.setItems((String[]) names
				.toArray(new String[names.size()]));

		if (names.contains(currentText)) {
			serverCombo.setText(currentText);
		} else {
			//select "Unspecified"
			serverCombo.selectItem(0);
		}
	}
    
    protected IStatus validatePage() {
		IStatus status = super.validatePage();
		// Errors from the superclass win; nothing here can lower or override them.
		if (status.getSeverity() == IStatus.ERROR)
			return status;
			//super class already reports fatal errors

		if (blueMode && serverCombo.isEnabled()) {
			IAppServer server = getTargetServer();
			if (server != null) {
				if (!server.isConfigured()
						|| !server.isEnabled()) {
					return new StatusInfo(IStatus.WARNING, Messages.NewWSWebProjectWizardPage_warning_server_not_configured);
				}
				
				// JAX-WS framework on a server matched by isWebSphere61 also needs
				// NewBlueWSScenarioWizardPage.isWSFPInstalled to be true.
				if (frameworkHelper.isJAXWS()
						&& isWebSphere61(server)
						&& !NewBlueWSScenarioWizardPage.isWSFPInstalled()) {
					return new StatusInfo(IStatus.WARNING, Messages.NewWSWebProjectWizardPage_warning_wsfp_not_installed);
				}
			}
			// Reached with or without a chosen server; the warnings above take precedence over
			// this info status.
			if (j2eeSpecDF.getSelectedIndex() == 2)
				return new StatusInfo(IStatus.INFO, Messages.NewWSWebProjectWizardPage_info_j2ee_1_3_projects);
		}
		
		return status;
	}
    
	public void updateNextPageStatus() {
		super.updateNextPageStatus();
	}
	
	public void refreshServerList() {
		// Each value in fwMap is cast to a ProjectCapsHelper and told to refresh its own list.
		Iterator iter = fwMap.values().iterator();
		while (iter.hasNext()) {
			IWebServiceFramework.ProjectCapsHelper helper = (IWebServiceFramework.ProjectCapsHelper) iter.next();
			helper.refreshServerList();
		}
	}

	public String getFrameworkId() {
		return frameworkHelper.getWSFrameworkId();
	}
	
	public String getTargetServerId() {
		IAppServer server = getTargetServer();
		// Null when "Unspecified" or a name with no stored server is shown.
		return server != null ? server.getId() : null;
	}

	public IAppServer getTargetServer() {
		String serverName= serverCombo.getText();
		// The combo text is the key under which fillServerCombo stored the server.
		return (IAppServer) serverCombo.getComboControl(null).getData(serverName);
	}

	public static boolean isWebSphere61(IAppServer server) {
		// Prefix match, so any id beginning with this type string counts.
		return server.getId().startsWith("websphere61Server");
	}
	
}
