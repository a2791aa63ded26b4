/*
 * Runs PulseCleanup.main on paths in a temporary folder and checks what is left. Listed files and
 * folders are deleted with their contents, and so is a parent folder they leave empty. A symbolic
 * link inside a listed folder is removed without touching its target's files. A name that does not
 * exist does not stop the run. No arguments deletes nothing and must return within ten seconds.
 */
package com.privavik.pulse2.client.common.uninstall;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PulseCleanupTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void deletesNamedFilesAndTheFolderTheyLeaveEmpty() throws Exception {
		File sub = tmp.newFolder("root", "sub");
		File a = new File(sub, "a.txt");
		File nested = new File(sub, "nested");
		nested.mkdir();
		Files.writeString(a.toPath(), "a");
		Files.writeString(new File(nested, "b.txt").toPath(), "b");

		PulseCleanup.main(new String[] { a.getPath(), nested.getPath() });

		assertFalse(a.exists());
		assertFalse(nested.exists());
		assertFalse(sub.exists());
		// Deleting sub leaves root empty, yet root must still exist, so this test allows only the
		// folder that directly held the listed paths to be pruned.
		assertTrue(sub.getParentFile().isDirectory());
	}

	@Test
	public void linkedFoldersKeepTheirContentsAndBareNamesAreTaken() throws Exception {
		File outside = tmp.newFolder("outside");
		File kept = new File(outside, "kept.txt");
		Files.writeString(kept.toPath(), "kept");
		File listed = tmp.newFolder("listed");
		Files.createSymbolicLink(new File(listed, "link").toPath(), outside.toPath());

		PulseCleanup.main(new String[] { listed.getPath(), "no-such-file-here.txt" });

		assertFalse(listed.exists());
		assertTrue(kept.exists());
	}

	@Test
	public void noArgumentsDeletesNothing() throws Exception {
		File kept = tmp.newFile("kept.txt");
		long start = System.currentTimeMillis();
		PulseCleanup.main(new String[0]);
		assertTrue(kept.exists());
		assertTrue(System.currentTimeMillis() - start < 10000L);
	}
}
