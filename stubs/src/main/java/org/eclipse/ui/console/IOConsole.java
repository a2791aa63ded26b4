/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.ui.console;

/** A console that keeps its text and echoes it to standard output. */
public class IOConsole implements IConsole {
	private final String name;
	private final StringBuffer text = new StringBuffer();

	public IOConsole(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public IOConsoleOutputStream newOutputStream() {
		return new IOConsoleOutputStream(this);
	}

	public String getText() {
		return text.toString();
	}

	void append(String s) {
		text.append(s);
		System.out.print(s);
	}

	public void activate() {
	}
}
