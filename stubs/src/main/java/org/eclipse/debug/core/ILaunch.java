/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.debug.core;

import org.eclipse.debug.core.model.IProcess;

public interface ILaunch {
	IProcess[] getProcesses();

	void addProcess(IProcess process);

	String getAttribute(String key);

	void setAttribute(String key, String value);

	boolean isTerminated();

	void terminate();
}
