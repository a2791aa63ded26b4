package com.privavik.eclipse.core;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * A launch argument built from a preference. Type 0 is an argument: the value is a prefix of the preference's value;
 * with no value, each argument the preference holds; with no preference, the value alone. Type 1 is a path: each of
 * the preference's paths (separated by File.pathSeparator) followed by the value, where a trailing "*.jar" stands for
 * the jars found in that folder. Quoting puts double quotes around each string built.
 */
public class ParameterizedArgument {

	private static final String JAR_WILDCARD = "*.jar";

	private final String value;
	private final String parameterName;
	private final int type;
	private final boolean quoted;

	public ParameterizedArgument(String value, String parameterName, int type) {
		this(value, parameterName, type, false);
	}

	public ParameterizedArgument(String value, String parameterName, int type, boolean quoted) {
		this.value = value;
		this.parameterName = parameterName;
		this.type = type;
		this.quoted = quoted;
	}

	/**
	 * The strings built from the store, joined by File.pathSeparator for a path, else by a space.
	 */
	public String getParameterString(IPreferenceStore store) {
		return String.join(type == 1 ? File.pathSeparator : " ", getParameterStrings(store));
	}

	private List<String> getParameterStrings(IPreferenceStore store) {
		List<String> result = new ArrayList<String>();
		if (parameterName == null) {
			if (value != null)
				result.add(quote(value));
			return result;
		}
		String preference = store.getString(parameterName);
		if (type == 1) {
			for (String path : preference.split(File.pathSeparator)) {
				if (path.trim().length() == 0)
					continue;
				String full = value == null ? path : path + value;
				if (full.endsWith(JAR_WILDCARD)) {
					File folder = new File(full.substring(0, full.length() - JAR_WILDCARD.length()));
					String[] jars = folder.list((dir, name) -> name.endsWith(".jar"));
					if (jars != null) {
						Arrays.sort(jars);
						for (String jar : jars)
							result.add(quote(new File(folder, jar).getPath()));
					}
				} else {
					result.add(quote(full));
				}
			}
		} else if (value == null) {
			for (String argument : splitArguments(preference))
				result.add(quote(argument));
		} else if (preference.length() > 0) {
			result.add(quote(value + preference));
		}
		return result;
	}

	private String quote(String s) {
		return quoted ? '"' + s + '"' : s;
	}

	/** Splits at white space outside double quotes, keeping the quotes. */
	private static List<String> splitArguments(String s) {
		List<String> result = new ArrayList<String>();
		StringBuilder current = new StringBuilder();
		boolean inQuotes = false;
		for (char c : s.toCharArray()) {
			if (c == '"')
				inQuotes = !inQuotes;
			if (!inQuotes && Character.isWhitespace(c)) {
				if (current.length() > 0)
					result.add(current.toString());
				current.setLength(0);
			} else {
				current.append(c);
			}
		}
		if (current.length() > 0)
			result.add(current.toString());
		return result;
	}

	/**
	 * The strings of all the arguments, empty ones dropped.
	 */
	public static String[] convertToStringArray(ParameterizedArgument[] arguments, IPreferenceStore store) {
		List<String> result = new ArrayList<String>();
		for (ParameterizedArgument argument : arguments) {
			for (String s : argument.getParameterStrings(store)) {
				if (s.length() > 0)
					result.add(s);
			}
		}
		return result.toArray(new String[result.size()]);
	}
}
