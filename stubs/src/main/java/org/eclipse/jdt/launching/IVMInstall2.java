/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.jdt.launching;

public interface IVMInstall2 {
	String getJavaVersion();
}
