/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.ui.console;

public interface IConsoleManager {
	void addConsoles(IConsole[] consoles);

	IConsole[] getConsoles();

	void addConsoleListener(IConsoleListener listener);

	void removeConsoleListener(IConsoleListener listener);
}
