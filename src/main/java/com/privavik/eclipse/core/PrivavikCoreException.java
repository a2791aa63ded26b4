/*
 * Checked exception of the core, built from a message or a cause.
 */
package com.privavik.eclipse.core;

public class PrivavikCoreException extends Exception {

	private static final long serialVersionUID = 1L;

	public PrivavikCoreException(String message) {
		super(message);
	}

	public PrivavikCoreException(Throwable cause) {
		// Takes the cause's message; a null cause throws NullPointerException.
		super(cause.getMessage(), cause);
	}
}
