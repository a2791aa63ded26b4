/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.debug.core.model;

/** Finds the source of a stack frame; the stand-in host has no debugger that asks. */
public interface ISourceLocator {
}
