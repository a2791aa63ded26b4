/* Stand-in for the ATF Mozilla plug-in (see README, "Stand-ins"): the input of a Mozilla browser editor. */
package org.eclipse.atf.mozilla.ide.ui.browser;

import org.eclipse.ui.IEditorInput;

public class MozBrowserEditorInput implements IEditorInput {
	private final String url;

	public MozBrowserEditorInput(String url) {
		this.url = url;
	}

	public String getName() {
		return url;
	}
}
