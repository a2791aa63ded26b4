/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.ui.console;

import java.util.ArrayList;
import java.util.List;

public class ConsolePlugin {
	private static final ConsolePlugin DEFAULT = new ConsolePlugin();

	private final IConsoleManager manager = new IConsoleManager() {
		private final List<IConsole> consoles = new ArrayList<IConsole>();
		private final List<IConsoleListener> listeners = new ArrayList<IConsoleListener>();

		public void addConsoles(IConsole[] added) {
			synchronized (this) {
				// Unlike Eclipse, which skips consoles already registered, this stub adds a
				// repeated console again and passes it to listeners again.
				consoles.addAll(List.of(added));
			}
			for (IConsoleListener listener : listeners())
				listener.consolesAdded(added);
		}

		public synchronized IConsole[] getConsoles() {
			return consoles.toArray(new IConsole[consoles.size()]);
		}

		public synchronized void addConsoleListener(IConsoleListener listener) {
			listeners.add(listener);
		}

		public synchronized void removeConsoleListener(IConsoleListener listener) {
			listeners.remove(listener);
		}

		private synchronized IConsoleListener[] listeners() {
			return listeners.toArray(new IConsoleListener[listeners.size()]);
		}
	};

	public static ConsolePlugin getDefault() {
		return DEFAULT;
	}

	public IConsoleManager getConsoleManager() {
		return manager;
	}
}
