/*
 * Tests XFireCore start-up. Blue mode comes from the osgi.bundles property, and starting registers
 * the templates and the XFire framework. Other tests cover library data strings read from a
 * classpath variable and how projects are found by their nature. startCore() is shared with other
 * tests and sets osgi.bundles and the context class loader only for the duration of the start.
 */
package com.privavik.eclipse.ws.xfire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.privavik.eclipse.templates.TemplatesPlugin;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.JavaCore;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XFireCoreTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Creates and starts XFireCore as the host does: in blue mode when asked, reading manifests through loader. */
	public static XFireCore startCore(boolean blue, ClassLoader loader) throws Exception {
		// The property and the context loader are saved and restored in finally, so callers see
		// them unchanged even if start fails.
		String bundles = System.getProperty("osgi.bundles");
		ClassLoader saved = Thread.currentThread().getContextClassLoader();
		// Blue mode is requested by naming the blue bundle; otherwise the property is empty.
		System.setProperty("osgi.bundles", blue ? "com.privavik.eclipse.ws.blue" : "");
		if (loader != null)
			Thread.currentThread().setContextClassLoader(loader);
		try {
			XFireCore core = new XFireCore();
			core.start(null);
			return core;
		} finally {
			Thread.currentThread().setContextClassLoader(saved);
			if (bundles == null)
				System.clearProperty("osgi.bundles");
			else
				System.setProperty("osgi.bundles", bundles);
		}
	}

	@Test
	public void startRegistersTemplatesAndFrameworksAndReadsLibraryData() throws Exception {
		// isBlue() is static, and the second start with blue off is expected to reset it.
		startCore(true, null);
		assertTrue(XFireCore.isBlue());
		XFireCore core = startCore(false, null);
		assertFalse(XFireCore.isBlue());
		assertEquals("templates.xml", TemplatesPlugin.getDefault().getTemplateLibrary(XFireCore.PLUGIN_ID));
		assertEquals("com.privavik.eclipse.ws.xfire", core.getWSFrameworkManager().getFrameworks()[0].getId());
		assertNotNull(core.getImageDescriptor(XFireConstants.REST_EXPLORER_ICON));

		// Two archives and a text file under tmp/1.1/lib; only the .jar and .zip are expected
		// back.
		File lib = tmp.newFolder("1.1", "lib");
		for (String name : new String[] { "a.jar", "b.zip", "notes.txt" })
			Files.writeString(new File(lib, name).toPath(), name);
		// With the variable at the temp root /t, the data string uses the variable form and
		// expands to /t/1.1/lib/a.jar and /t/1.1/lib/b.zip.
		JavaCore.setClasspathVariable(XFireCore.MYECLIPSE_XFIRE_DATA_HOME_VAR, new Path(tmp.getRoot().getPath()), null);
		String data = core.getSystemLibraryDataString("1.1");
		assertTrue(data, data.startsWith("$MYECLIPSE_XFIRE_DATA_HOME$/1.1/lib/"));
		String base = tmp.getRoot().getPath() + "/1.1/lib/";
		// Compared as sets because the expansion order is not asserted.
		assertEquals(new HashSet<String>(Arrays.asList(base + "a.jar", base + "b.zip")),
				new HashSet<String>(Arrays.asList(core.getExpandedSystemDataStrings(data))));
		// A version without a folder gives an empty string, and a null data string expands to an
		// empty array.
		assertEquals("", core.getSystemLibraryDataString("1.2"));
		assertArrayEquals(new String[0], core.getExpandedSystemDataStrings(null));
	}

	@Test
	public void findsOpenProjectsWithTheXFireNatureOnly() throws Exception {
		String area = System.getProperty("osgi.instance.area");
		// The instance area points at the temp root, where project() writes the project folders,
		// and is restored afterwards.
		System.setProperty("osgi.instance.area", tmp.getRoot().getPath());
		try {
			XFireCore core = startCore(false, null);
			project("xfWs", JavaCore.NATURE_ID, XFireCore.NATURE_ID);
			project("xfPlain", JavaCore.NATURE_ID);
			IProject shut = project("xfShut", JavaCore.NATURE_ID, XFireCore.NATURE_ID);
			// A closed project keeps its nature yet must not be found.
			shut.close(null);
			try {
				List<?> found = XFireCore.getXFireIProjects();
				assertEquals(1, found.size());
				assertEquals("xfWs", ((IProject) found.get(0)).getName());
				assertEquals("xfWs", core.getXFireProject("xfWs").getProject().getName());
				assertNull(core.getXFireProject("xfPlain"));
				assertNull(core.getXFireProject("xfShut"));
				assertNull(core.getXFireProject("xfMissing"));
				assertFalse(XFireCore.isXFireProject(shut));
			} finally {
				// Reopened in finally so the project is left open after the test.
				shut.open(null);
			}
		} finally {
			if (area == null)
				System.clearProperty("osgi.instance.area");
			else
				System.setProperty("osgi.instance.area", area);
		}
	}

	private IProject project(String name, String... natures) throws Exception {
		// Writes a minimal .project description listing the given natures.
		StringBuilder xml = new StringBuilder("<projectDescription><name>" + name + "</name><natures>");
		for (String nature : natures)
			xml.append("<nature>").append(nature).append("</nature>");
		Files.writeString(new File(tmp.newFolder(name), ".project").toPath(), xml + "</natures></projectDescription>");
		return com.privavik.eclipse.core.util.ProjectUtil.getProject(name);
	}
}
