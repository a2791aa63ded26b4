package com.privavik.eclipse.templates;

import java.util.HashMap;
import java.util.Map;

/**
 * The code templates: each plug-in registers the template library it ships.
 */
public class TemplatesPlugin {

	private static final TemplatesPlugin DEFAULT = new TemplatesPlugin();

	private final Map<String, String> libraries = new HashMap<String, String>();

	public static TemplatesPlugin getDefault() {
		return DEFAULT;
	}

	/**
	 * Records the library (a path inside the plug-in) as that plug-in's templates.
	 */
	public synchronized void registerTemplateLibrary(String library, String pluginId) {
		libraries.put(pluginId, library);
	}

	/**
	 * The template library the plug-in registered, else null.
	 */
	public synchronized String getTemplateLibrary(String pluginId) {
		return libraries.get(pluginId);
	}
}
