/*
 * Static helpers: a numeric JVM version test, a plug-in's install folder as a file path, an OS
 * check and a .jar/.zip filter.
 */
package com.privavik.eclipse.core.util;

import java.io.File;
import java.io.FilenameFilter;
import java.net.URISyntaxException;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;

public class Util {

	/**
	 * True when the version ("1.5.0_22", "17.0.15") is at least major.minor.micro; missing parts count as 0.
	 */
	public static boolean testVMVersion(String version, int major, int minor, int micro) {
		if (version == null)
			return false;
		// Splitting on runs of non-digits keeps only the numbers, so "1.5.0_22" gives 1, 5, 0, 22;
		// a leading non-digit yields an empty first part, which is read as 0.
		String[] parts = version.split("[^0-9]+");
		int[] wanted = { major, minor, micro };
		for (int i = 0; i < wanted.length; i++) {
			int part = i < parts.length && parts[i].length() > 0 ? Integer.parseInt(parts[i]) : 0;
			// The first part that differs decides: "17.0.15" against 1.5.0 stops at 17 > 1 and
			// returns true, while "1.5.0_22" against 1.6.0 stops at 5 < 6 and returns false.
			if (part != wanted[i])
				return part > wanted[i];
		}
		return true;
	}

	/**
	 * The plug-in's install folder as an OS path.
	 */
	public static IPath getPluginOSPath(Plugin plugin) {
		try {
			return new Path(new File(plugin.getDescriptor().getInstallURL().toURI()).getAbsolutePath());
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static boolean isWindowsPlatform() {
		return Platform.OS_WIN32.equals(Platform.getOS());
	}

	public static FilenameFilter getJarZipFilenameFilter() {
		return new FilenameFilter() {
			public boolean accept(File dir, String name) {
				String lower = name.toLowerCase();
				return lower.endsWith(".jar") || lower.endsWith(".zip");
			}
		};
	}
}
