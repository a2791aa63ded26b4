/*
 * Checks how ParameterizedArgument.convertToStringArray turns arguments and a preference store
 * into command-line strings. It covers prefixes, quoting, splitting, dropped arguments and the
 * expansion of jar wildcards.
 */
package com.privavik.eclipse.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.eclipse.jface.preference.PreferenceStore;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParameterizedArgumentTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final PreferenceStore store = new PreferenceStore();

	@Test
	public void argumentsArePrefixedSplitOrDropped() {
		store.setValue("HOME", "/srv/tc");
		store.setValue("OPT_VM_ARGS", "-Xmx64m  -Dx=\"a b\"");
		// Traced results: HOME with quoting gives "-Dcatalina.home=/srv/tc" in quotes. The VM args
		// split at the double space while the quoted "a b" stays in one token. The unset key and
		// the empty literal produce nothing, and the literal start passes through.
		ParameterizedArgument[] args = {
				new ParameterizedArgument("-Dcatalina.home=", "HOME", 0, true),
				new ParameterizedArgument(null, "OPT_VM_ARGS", 0),
				new ParameterizedArgument("-Dempty=", "UNSET", 0),
				new ParameterizedArgument("", null, 0),
				new ParameterizedArgument("start", null, 0) };

		assertArrayEquals(new String[] { "\"-Dcatalina.home=/srv/tc\"", "-Xmx64m", "-Dx=\"a b\"", "start" },
				ParameterizedArgument.convertToStringArray(args, store));
	}

	@Test
	public void pathsTakeTheSuffixAndExpandJars() throws Exception {
		File home = tmp.newFolder("home");
		new File(home, "bin").mkdir();
		new File(home, "bin/b.jar").createNewFile();
		new File(home, "bin/a.jar").createNewFile();
		new File(home, "bin/readme.txt").createNewFile();
		store.setValue("HOME", home.getPath());
		store.setValue("OPT_CLASSPATH1", "/x/one.jar" + File.pathSeparator + File.pathSeparator + "/y/two.jar");

		// The wildcard lists only the jars, a.jar before b.jar, each quoted. The class path splits
		// on the path separator, and the empty entry between the doubled separators is dropped.
		assertArrayEquals(new String[] { "\"" + home + "/bin/a.jar\"", "\"" + home + "/bin/b.jar\"", "/x/one.jar",
				"/y/two.jar" }, ParameterizedArgument.convertToStringArray(new ParameterizedArgument[] {
				new ParameterizedArgument("/bin/*.jar", "HOME", 1, true),
				new ParameterizedArgument(null, "OPT_CLASSPATH1", 1) }, store));
		// Without a wildcard, the home plus suffix comes back as one quoted path.
		assertEquals("\"" + home + "/bin\"", new ParameterizedArgument("/bin", "HOME", 1, true).getParameterString(store));
	}
}
