/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.core.resources;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.NodeList;

/**
 * The workspace is folder osgi.instance.area: each folder in it that holds a .project file is a project, whose
 * natures that file lists. Projects are open until closed.
 */
public final class ResourcesPlugin {
	private static final Set<String> CLOSED = new HashSet<String>();

	private static final IWorkspaceRoot ROOT = new IWorkspaceRoot() {
		public IProject[] getProjects() {
			List<IProject> projects = new ArrayList<IProject>();
			File[] folders = location().listFiles();
			if (folders != null) {
				for (File folder : folders) {
					if (new File(folder, ".project").isFile())
						projects.add(getProject(folder.getName()));
				}
			}
			return projects.toArray(new IProject[projects.size()]);
		}

		public IProject getProject(String name) {
			return new Project(name);
		}
	};

	private ResourcesPlugin() {
	}

	public static IWorkspace getWorkspace() {
		// Each call gives a new IWorkspace object, unlike Eclipse, which hands back the one
		// workspace every time.
		return () -> ROOT;
	}

	private static File location() {
		return new File(System.getProperty("osgi.instance.area", ".")).getAbsoluteFile();
	}

	private static final class Project implements IProject {
		private final String name;

		Project(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public boolean exists() {
			return new File(location(), name + "/.project").isFile();
		}

		public boolean isOpen() {
			synchronized (CLOSED) {
				return exists() && !CLOSED.contains(name);
			}
		}

		/**
		 * Open and close ignore the monitor and never fail, even for a project that does not
		 * exist; Eclipse throws CoreException there. Closed state is kept only in memory.
		 */
		public void open(IProgressMonitor monitor) {
			synchronized (CLOSED) {
				CLOSED.remove(name);
			}
		}

		public void close(IProgressMonitor monitor) {
			synchronized (CLOSED) {
				CLOSED.add(name);
			}
		}

		public boolean hasNature(String natureId) throws CoreException {
			if (!isOpen())
				throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.resources", 0,
						"Project " + name + " is not open.", null));
			try {
				NodeList natures = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new File(location(), name + "/.project")).getElementsByTagName("nature");
				for (int i = 0; i < natures.getLength(); i++) {
					if (natures.item(i).getTextContent().trim().equals(natureId))
						return true;
				}
				return false;
			} catch (Exception e) {
				throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.resources", 0,
						"Unreadable .project of " + name, e));
			}
		}
	}
}
