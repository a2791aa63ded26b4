/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.ui;

import java.util.ArrayList;
import java.util.List;

/** One workbench with one window and one page; the page keeps each opened editor's id and input. */
public final class PlatformUI {
	private static final Workbench WORKBENCH = new Workbench();

	private PlatformUI() {
	}

	public static IWorkbench getWorkbench() {
		return WORKBENCH;
	}

	private static final class Workbench implements IWorkbench, IWorkbenchWindow, IWorkbenchPage {
		private final List<IEditorReference> editors = new ArrayList<IEditorReference>();

		public IWorkbenchWindow getActiveWorkbenchWindow() {
			return this;
		}

		public IWorkbenchPage getActivePage() {
			return this;
		}

		public synchronized IEditorPart openEditor(final IEditorInput input, final String editorId) {
			editors.add(new IEditorReference() {
				public String getId() {
					return editorId;
				}

				public IEditorInput getEditorInput() {
					return input;
				}
			});
			return () -> input;
		}

		public synchronized IEditorReference[] getEditorReferences() {
			return editors.toArray(new IEditorReference[editors.size()]);
		}
	}
}
