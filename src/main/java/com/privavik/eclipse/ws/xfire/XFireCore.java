package com.privavik.eclipse.ws.xfire;

import com.privavik.eclipse.core.PrivavikPlugin;
import com.privavik.eclipse.core.util.ClasspathUtil;
import com.privavik.eclipse.core.util.ProjectUtil;
import com.privavik.eclipse.core.util.Util;
import com.privavik.eclipse.j2eedt.core.J2EECore;
import com.privavik.eclipse.templates.TemplatesPlugin;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.osgi.framework.BundleContext;

/**
 * Plugin activator with one shared instance, set in the constructor and cleared in stop.
 */
public class XFireCore extends PrivavikPlugin {
	
	public static final String PLUGIN_ID = "com.privavik.eclipse.ws.xfire";

	public static final String CORE_MODULE_ID = "XFire_Core";

	public final static String MYECLIPSE_XFIRE_HOME_VAR = "MYECLIPSE_XFIRE_HOME";
	public final static String MYECLIPSE_XFIRE_DATA_HOME_VAR = "MYECLIPSE_XFIRE_DATA_HOME";

	public static final String MYECLIPSE_WS_TOOLS_HOME = "MYECLIPSE_WS_TOOLS_HOME";

	private static final String TEMPLATES_KEY = "com.privavik.eclipse.ws.xfire.templates";

	public static final String ROOT_PREF_PAGE_ID = "com.privavik.eclipse.ws.xfire.preferencepage";

	/**
	 * the shared plugin instance
	 */
	private static XFireCore plugin;

	/**
	 * the static flag indicating whether the current version of MyEclipse is the Blue version
	 */
	private static boolean isBlue;

	/**
	 * Nature id
	 */
	public static final String NATURE_ID = "com.privavik.eclipse.ws.xfire.wsnature";

	/**
	 * Builder Id
	 */
	public static final String BUILDER_ID = "com.privavik.eclipse.ws.xfire.wsbuilder";

	public static final String PROBLEM_MARKER = PLUGIN_ID + ".framework.problemmarker";
	
	public static final String SERVICEBEAN_PROBLEM_MARKER = PLUGIN_ID + ".framework.servicebeanproblemmarker";
	
	/**
	 * Preference root for state preference store
	 */
	public static final String PREF_ROOT = "com.privavik.eclipse.ws.xfire"; //$NON-NLS-1$


	private WSFrameworkManager wsFrameworkManager;

	/**
	 * The constructor
	 */
	public XFireCore() {
		// The shared instance is published at construction, before start runs, so getDefault is
		// non-null from then until stop.
		plugin = this;
		// Checked once per activator creation by looking for the installed bundle; the result is
		// cached in a static.
		isBlue = Platform.getBundle("com.privavik.eclipse.ws.blue") != null;
		wsFrameworkManager = new WSFrameworkManager();
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Runs after super.start, so the plugin is started before templates are registered and
		// contributions are loaded.
		TemplatesPlugin.getDefault().registerTemplateLibrary("templates.xml", PLUGIN_ID);
		wsFrameworkManager.loadContributions();
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so getDefault returns null during and after shutdown.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the default plugin instance
	 */
	public static XFireCore getDefault() {
		return plugin;
	}
	
	/**
	 * Determine if the Blue version of MyEclipse is being used
	 * 
	 * @return true if Blue is available and false otherwise
	 */
	public static boolean isBlue() {
		return isBlue;
	}

	public WSFrameworkManager getWSFrameworkManager() {
		return wsFrameworkManager;
	}	
	

	/**
	 * Returns the image descriptor registered under the given key.
	 */
	public ImageDescriptor getImageDescriptor(String path) {
		// Keys are the XFireConstants image keys registered in initializeImageRegistry; an unknown
		// key yields null.
		return getImageRegistry().getDescriptor(path);
	}


	public String getSpringXFireVarName() {
		return MYECLIPSE_XFIRE_DATA_HOME_VAR;
	}

	public IPath computeMyEclipseToolVarPath() {

		// get the tools path
		Plugin dataPlugin = getDefault();
		IPath pluginPath = Util.getPluginOSPath(dataPlugin);
		String deviceId = pluginPath.getDevice();

		if (deviceId != null && Util.isWindowsPlatform()) {
			pluginPath = pluginPath.setDevice(deviceId.toUpperCase());
		}

		// The result is the plugin's OS install directory with "lib" appended.
		IPath dataPath = pluginPath.append("lib");

		return dataPath;
	}

	public IPath getSystemDataLocation() {
		// JavaCore returns null when the MYECLIPSE_XFIRE_DATA_HOME classpath variable is not
		// defined.
		IPath dataPath = JavaCore.getClasspathVariable(MYECLIPSE_XFIRE_DATA_HOME_VAR);
		return dataPath;
	}

	public String getSystemLibraryDataString(String theSpecLevel) {

		// attempt to find any jars under the XFire/SpecLevel directory
		String[] classpathElements = getSystemLibraryData(theSpecLevel);

		// construct a $SYS_LIB$ classpath entry for each jar
		String classpathString = ClasspathUtil.createPathString(classpathElements,
				getSystemDataLocation().toString(), MYECLIPSE_XFIRE_DATA_HOME_VAR);

		return classpathString;
	}

	/**
	 * Lists jar and zip files in <data home>/<spec>/lib. For example, spec "1.1" gives entries
	 * such as <data home>/1.1/lib/a.jar. A missing directory yields an empty array. The paths are
	 * built from dirPath, not from the absolute File, so they keep the variable location's form.
	 */
	protected String[] getSystemLibraryData(String theSpecLevel) {

		IPath dirPath = getSystemDataLocation().append(theSpecLevel)
				.append("lib");

		// get the system library directory (make sure it exists)
		String dirString = dirPath.toString();

		File dir = null;
		if (dirString != null && dirString.trim().length() > 0) {
			dir = new File(dirString);
			if (!dir.isDirectory()) {
				return new String[0];
			}
			dir = dir.getAbsoluteFile();
		}

		// look for all jar files under the specified dir
		String[] libraryNames = dir.list(Util.getJarZipFilenameFilter());

		// the array of contents under the directory to return
		ArrayList classpathList = new ArrayList(libraryNames.length);

		for (int i = 0; i < libraryNames.length; i++) {

			// full path of each jar under the library directory
			IPath cpPath = dirPath.append(libraryNames[i]);

			classpathList.add(cpPath.toString());
		}

		return (String[]) classpathList.toArray(new String[libraryNames.length]);
	}

	/**
	 * A null input yields an empty array; otherwise the string is split on ';' and resolved
	 * against the data location.
	 */
	public String[] getExpandedSystemDataStrings(String theDataString) {

		String[] strings;
		if (theDataString != null) {
			strings = ClasspathUtil.parseClasspathString(theDataString, MYECLIPSE_XFIRE_DATA_HOME_VAR,
					getSystemDataLocation().toString(), ';');
		} else {
			strings = new String[0];
		}
		return strings;
	}

	protected void initializeImageRegistry(ImageRegistry reg) {

		ImageDescriptor descriptor = null;
		URL url = null;
		// Icon paths are resolved relative to the plugin's install URL.
		URL baseURL = getDefault().getDescriptor().getInstallURL();

		// All registrations share one try, so a malformed URL skips every registration after it.
		try {

			// register the Web Services wizard image
			url = new URL(baseURL, "icons/full/wizban/webservices_wiz.png");
			descriptor = ImageDescriptor.createFromURL(url);
			reg.put(XFireConstants.XFIRE_NEW_WS_WIZ_IMAGE, descriptor);

			// register the Web Services wizard icon
			url = new URL(baseURL, "icons/new_webserv_wiz.gif");
			descriptor = ImageDescriptor.createFromURL(url);
			reg.put(XFireConstants.XFIRE_NEW_WS_WIZ_ICON, descriptor);

			// register the Web Services Project wizard image
			url = new URL(baseURL, "icons/full/wizban/webservices_project_wiz.gif");
			descriptor = ImageDescriptor.createFromURL(url);
			reg.put(XFireConstants.XFIRE_NEW_PROJECT_WIZ_IMAGE, descriptor);

			// register the WSDL Explorer icon
			url = new URL(baseURL, "icons/wsdl_perspective_highlighted.gif");
			descriptor = ImageDescriptor.createFromURL(url);
			reg.put(XFireConstants.XFIRE_WSDL_EXPLORER_ICON, descriptor);

			// register the REST Explorer icon
			url = new URL(baseURL, "icons/rest_explorer_action.gif");
			descriptor = ImageDescriptor.createFromURL(url);
			reg.put(XFireConstants.REST_EXPLORER_ICON, descriptor);

			// register the Generate Client wizard image
			url = new URL(baseURL, "icons/full/wizban/webservicesclient_wiz.gif");
			descriptor = ImageDescriptor.createFromURL(url);
			reg.put(XFireConstants.XFIRE_NEW_CLIENT_WIZ_IMAGE, descriptor);
		} catch (MalformedURLException e) {
			// should not happen
		}
	}

	
	/**
	 * Returns IProject elements, not IJavaProject, and only for open projects with the XFire
	 * nature. Projects whose nature cannot be read are skipped.
	 */
	public static List getXFireIProjects() {

		IJavaProject[] projects = J2EECore.getDefault().getJavaProjects();
		List xfireProjects = new ArrayList();

		for (int i = 0; i < projects.length; i++) {

			// collect open projects that have the XFire nature
			try {
				IProject project = projects[i].getProject();
				if (!project.isOpen()) {
					continue;
				}

				if (project.hasNature(XFireCore.NATURE_ID)) {
					xfireProjects.add(project);
				}
			} catch (CoreException e) {
				// should not happen -- if we can't get the project, then
				// just skip it as if it were not listed
			}
		}
	
		return xfireProjects;
	}
	
	/**
	 * Matches by name against getXFireIProjects, so a closed project or one without the nature
	 * gives null. Each call creates a new XFireProject wrapper.
	 */
	public XFireProject getXFireProject(IProject project) {
		XFireProject result = null;
		
		if (project == null) {
			return result;
		}
		
        List xFireProjects = XFireCore.getXFireIProjects();
        Iterator iter = xFireProjects.iterator();
        while (iter.hasNext()) {
            IProject prj = (IProject) iter.next();
            if (prj.getName().equals(project.getName())) {
                result = new XFireProject(prj);
                break;
            }
        }
        
        return result;
	}
	
	/**
	 * The name is resolved through ProjectUtil, then the same open-and-nature rules apply.
	 */
	public XFireProject getXFireProject(String projectName) {
		return getXFireProject(ProjectUtil.getProject(projectName));
	}	

	/**
	 * Test if the input project is a XFire project
	 * 
	 * @param project the input project
	 * @return true if the input project is a XFire project
	 */
	public static boolean isXFireProject(final IProject project) {
		// Unlike getXFireProject, this does not check isOpen; a CoreException from hasNature, as
		// for a closed project, yields false.
		try {
			if (project == null)
				return false;
			return project.hasNature(NATURE_ID);
		} catch (CoreException e) {
		}
		return false;
	}	
}
