/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.debug.ui.console;

import org.eclipse.debug.core.model.IProcess;
import org.eclipse.ui.console.IOConsole;
import org.eclipse.ui.console.IOConsoleOutputStream;

/** Named after its process's label, with "<terminated> " before it once the process has ended. */
public class ProcessConsole extends IOConsole implements IConsole {
	public static final String STANDARD_OUTPUT = "org.eclipse.debug.ui.ID_STANDARD_OUTPUT_STREAM";
	public static final String STANDARD_ERROR = "org.eclipse.debug.ui.ID_STANDARD_ERROR_STREAM";

	private final IProcess process;

	public ProcessConsole(IProcess process) {
		super(process.getLabel());
		this.process = process;
	}

	public String getName() {
		return (process.isTerminated() ? "<terminated> " : "") + super.getName();
	}

	public IOConsoleOutputStream getStream(String streamIdentifier) {
		return newOutputStream();
	}

	public IProcess getProcess() {
		return process;
	}
}
