/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.ui.console;

import java.io.OutputStream;
import java.nio.charset.Charset;

public class IOConsoleOutputStream extends OutputStream {
	private final IOConsole console;

	IOConsoleOutputStream(IOConsole console) {
		this.console = console;
	}

	public void write(int b) {
		write(new byte[] { (byte) b }, 0, 1);
	}

	public void write(byte[] b, int off, int len) {
		console.append(new String(b, off, len, Charset.defaultCharset()));
	}
}
