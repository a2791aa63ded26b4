package com.privavik.eclipse.core.portability.wizard;

import org.eclipse.core.runtime.Status;

/**
 * The status of a wizard page: a severity and its message.
 */
public class StatusInfo extends Status {

	public StatusInfo(int severity, String message) {
		super(severity, "com.privavik.eclipse.core", 0, message, null); //$NON-NLS-1$
	}
}
