/*
 * Checks that a TailLogThread not tied to a process copies only text appended to the file after it
 * starts. Text already in the file is skipped.
 */
package com.privavik.eclipse.appserver;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TailLogThreadTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void copiesOnlyWhatIsAppended() throws Exception {
		File log = tmp.newFile("errors");
		Files.writeString(log.toPath(), "old line\n");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Output goes to an in-memory stream that the assertion reads at the end.
		TailLogThread tail = new TailLogThread(log, out, null);
		tail.setProcessBased(false);
		tail.start();
		Files.writeString(log.toPath(), "new line\n", StandardOpenOption.APPEND);
		// Gives the thread time to notice the appended line before it is told to stop.
		Thread.sleep(600);
		tail.setShouldContinue(false);
		tail.join(2000);

		// The earlier old line must not appear.
		assertEquals("new line\n", out.toString());
	}
}
