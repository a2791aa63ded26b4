package com.privavik.eclipse.core;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Base of the plug-ins: logging, resource strings from a local bundle then the plug-in's bundle, and the one-time
 * preference migration.
 */
public abstract class PrivavikPlugin extends AbstractUIPlugin {

	private static final String PREFERENCES_MIGRATED = "PREFERENCES_MIGRATED";

	private ResourceBundle resourceBundle;
	private ResourceBundle localResourceBundle;

	public PrivavikPlugin() {
		super();
	}

	public PrivavikPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
	}

	public void log(String message) {
		getLog().log(new Status(IStatus.ERROR, getDescriptor().getUniqueIdentifier(), 0, message, null));
	}

	public void log(Throwable e) {
		getLog().log(new Status(IStatus.ERROR, getDescriptor().getUniqueIdentifier(), 0, String.valueOf(e.getMessage()), e));
	}

	/**
	 * The string from the local bundle, else from the plug-in's bundle, else the key itself.
	 */
	public String getResourceString(String key) {
		for (ResourceBundle bundle : new ResourceBundle[] { getLocalResourceBundle(), getResourceBundle() }) {
			try {
				if (bundle != null)
					return bundle.getString(key);
			} catch (MissingResourceException e) {
				// try the next one
			}
		}
		return key;
	}

	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}

	public void setResourceBundle(ResourceBundle bundle) {
		resourceBundle = bundle;
	}

	protected ResourceBundle getLocalResourceBundle() {
		return localResourceBundle;
	}

	protected void setLocalResourceBundle(ResourceBundle bundle) {
		localResourceBundle = bundle;
	}

	/**
	 * Copies into the subclass's preferences what they lack of the given ones, the first time only.
	 */
	protected void migratePreferencesToSubclassStoreIfNeeded(Preferences from, Preferences to) {
		if (to.contains(PREFERENCES_MIGRATED))
			return;
		for (String name : from.propertyNames()) {
			if (!to.contains(name))
				to.setValue(name, from.getString(name));
		}
		to.setValue(PREFERENCES_MIGRATED, "true");
	}
}
