/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.ui.console;

import org.eclipse.jface.resource.ImageDescriptor;

public class MessageConsole extends IOConsole {
	public MessageConsole(String name, ImageDescriptor image) {
		super(name);
	}
}
