/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.debug.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.ISourceLocator;

public class Launch implements ILaunch {
	private final List<IProcess> processes = new ArrayList<IProcess>();
	private final Map<String, String> attributes = new HashMap<String, String>();

	/** The stand-in host runs no debugger, so the launch keeps neither its mode nor its source locator. */
	public Launch(ILaunchConfiguration configuration, String mode, ISourceLocator locator) {
	}

	public synchronized IProcess[] getProcesses() {
		return processes.toArray(new IProcess[processes.size()]);
	}

	public synchronized void addProcess(IProcess process) {
		processes.add(process);
	}

	public synchronized String getAttribute(String key) {
		return attributes.get(key);
	}

	public synchronized void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public boolean isTerminated() {
		for (IProcess process : getProcesses()) {
			if (!process.isTerminated())
				return false;
		}
		return true;
	}

	public void terminate() {
		for (IProcess process : getProcesses())
			process.terminate();
	}
}
