package com.privavik.eclipse.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Classpath strings: entries joined by ';', a base folder written as the $VAR$ of its classpath variable.
 */
public class ClasspathUtil {

	/**
	 * The entries joined by ';', each base prefix written as $var$.
	 */
	public static String createPathString(String[] entries, String base, String var) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < entries.length; i++) {
			String entry = entries[i];
			if (base != null && entry.startsWith(base))
				entry = "$" + var + "$" + entry.substring(base.length());
			result.append(i > 0 ? ";" : "").append(entry);
		}
		return result.toString();
	}

	/**
	 * The entries of the text split at sep, each $var$ prefix written as the base; empty entries are dropped.
	 */
	public static String[] parseClasspathString(String text, String var, String base, char sep) {
		List<String> result = new ArrayList<String>();
		String prefix = "$" + var + "$";
		int start = 0;
		while (start <= text.length()) {
			int end = text.indexOf(sep, start);
			if (end < 0)
				end = text.length();
			String entry = text.substring(start, end);
			if (entry.startsWith(prefix))
				entry = base + entry.substring(prefix.length());
			if (entry.length() > 0)
				result.add(entry);
			start = end + 1;
		}
		return result.toArray(new String[result.size()]);
	}
}
