package com.privavik.eclipse.wdt.jsp.debug;

import org.eclipse.debug.core.model.ISourceLocator;

/**
 * Source locator attached to server launches, so the host's debugger can show JSP sources.
 */
public class JSPSourceLocator implements ISourceLocator {
}
