/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.core.runtime;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Reads the contributions of every plug-in manifest (plugin.xml) on the context class path. */
class ExtensionRegistry implements IExtensionRegistry {

	/**
	 * Every plugin.xml on the context class path is parsed again on each call, and one bad
	 * manifest fails the whole lookup; Eclipse's registry is built once from the installed
	 * bundles.
	 */
	public IConfigurationElement[] getConfigurationElementsFor(String extensionPointId) {
		List<IConfigurationElement> result = new ArrayList<IConfigurationElement>();
		try {
			Enumeration<URL> manifests = Thread.currentThread().getContextClassLoader().getResources("plugin.xml");
			while (manifests.hasMoreElements()) {
				try (InputStream in = manifests.nextElement().openStream()) {
					NodeList extensions = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
							.getElementsByTagName("extension");
					for (int i = 0; i < extensions.getLength(); i++) {
						Element extension = (Element) extensions.item(i);
						if (!extension.getAttribute("point").equals(extensionPointId))
							continue;
						for (Node n = extension.getFirstChild(); n != null; n = n.getNextSibling()) {
							if (n instanceof Element)
								result.add(element((Element) n));
						}
					}
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("Unreadable plug-in manifest", e);
		}
		return result.toArray(new IConfigurationElement[result.size()]);
	}

	private static IConfigurationElement element(final Element e) {
		return new IConfigurationElement() {
			public String getName() {
				return e.getTagName();
			}

			public String getAttribute(String name) {
				return e.hasAttribute(name) ? e.getAttribute(name) : null;
			}
		};
	}
}
