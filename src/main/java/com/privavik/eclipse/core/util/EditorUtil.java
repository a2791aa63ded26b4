package com.privavik.eclipse.core.util;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

public class EditorUtil {

	/**
	 * Opens the editor of that id on the input in the active workbench page.
	 */
	public static IEditorPart openEditor(IEditorInput input, String editorId) {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(input, editorId);
	}
}
