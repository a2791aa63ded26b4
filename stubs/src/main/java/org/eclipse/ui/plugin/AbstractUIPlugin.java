/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.ui.plugin;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.widgets.Display;

/** Preferences live in <osgi.instance.area>/.metadata/.plugins/<id>/pref_store.ini. */
public abstract class AbstractUIPlugin extends Plugin {
	private PreferenceStore preferenceStore;
	private ImageRegistry imageRegistry;

	public AbstractUIPlugin() {
		super();
	}

	public AbstractUIPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
	}

	public IPreferenceStore getPreferenceStore() {
		if (preferenceStore == null) {
			File file = new File(System.getProperty("osgi.instance.area", "."),
					".metadata/.plugins/" + getDescriptor().getUniqueIdentifier() + "/pref_store.ini");
			file.getParentFile().mkdirs();
			preferenceStore = new PreferenceStore(file.getPath());
			try {
				if (file.exists())
					preferenceStore.load();
			} catch (IOException e) {
				getLog().log(new org.eclipse.core.runtime.Status(4, getDescriptor().getUniqueIdentifier(), 0,
						"Unreadable preferences " + file, e));
			}
		}
		return preferenceStore;
	}

	public ImageRegistry getImageRegistry() {
		if (imageRegistry == null) {
			Display display = Display.getCurrent();
			imageRegistry = new ImageRegistry(display != null ? display : Display.getDefault());
			initializeImageRegistry(imageRegistry);
		}
		return imageRegistry;
	}

	protected void initializeImageRegistry(ImageRegistry reg) {
	}
}
