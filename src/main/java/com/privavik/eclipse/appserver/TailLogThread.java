package com.privavik.eclipse.appserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import org.eclipse.debug.core.model.IProcess;

/**
 * Copies what is appended to a log file into a stream while it should continue and, when process-based, while the
 * process lives.
 */
public class TailLogThread extends Thread {

	private static final long POLL_INTERVAL = 200L;

	private final File file;
	private final OutputStream out;
	private final IProcess process;
	private volatile boolean shouldContinue = true;
	private volatile boolean processBased = true;
	private long position;

	public TailLogThread(File file, OutputStream out, IProcess process) {
		super("Tail " + file);
		this.file = file;
		this.out = out;
		this.process = process;
		this.position = file.length();
		setDaemon(true);
	}

	public void setShouldContinue(boolean shouldContinue) {
		this.shouldContinue = shouldContinue;
	}

	public void setProcessBased(boolean processBased) {
		this.processBased = processBased;
	}

	public void run() {
		try {
			boolean last = false;
			while (!last) {
				// one more copy after the end, so what was written last is not lost
				last = !shouldContinue || (processBased && (process == null || process.isTerminated()));
				copyAppended();
				if (!last)
					Thread.sleep(POLL_INTERVAL);
			}
		} catch (IOException e) {
			// the log or the console went away: stop tailing
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void copyAppended() throws IOException {
		if (file.length() < position)
			position = 0; // the log was rolled over
		if (file.length() == position)
			return;
		try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
			in.seek(position);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				position += n;
			}
			out.flush();
		}
	}
}
