/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.debug.ui.console;

import org.eclipse.debug.core.model.IProcess;
import org.eclipse.ui.console.IOConsoleOutputStream;

/** A console of a process. */
public interface IConsole extends org.eclipse.ui.console.IConsole {
	IOConsoleOutputStream getStream(String streamIdentifier);

	IProcess getProcess();
}
