package com.privavik.eclipse.core.ui.action;

import com.privavik.eclipse.core.vU;

import org.eclipse.jface.action.Action;

/**
 * An action that runs only for a licensed product.
 */
public abstract class LicenseValidatingAction extends Action {

	/**
	 * Runs basicRun() when the licence check passes.
	 */
	public void run() {
		if (vU.B__111164asdlkfjw2asl_23(true, true))
			basicRun();
	}

	/**
	 * What the action does.
	 */
	public abstract void basicRun();
}
