/*
 * Static helpers that set up and maintain XFire web-service support in Eclipse projects: detecting
 * the nature and config files, editing web.xml, generating a services.xml from a Velocity
 * template, adding the JAX-WS API to the classpath, and managing problem markers. A project's
 * services.xml is staged by copying it into WEB-INF/classes/META-INF/xfire under the web root, and
 * unstaged by deleting that copy. Methods that can fail return an IStatus and log the exception
 * rather than throwing, except the nature and classpath installers. XML output encoding is
 * resolved by getXMLEncoding, which uses the file's charset first, then the XML editor preference,
 * then UTF-8.
 */
package com.privavik.eclipse.ws.xfire;

import com.privavik.eclipse.core.librarymgmt.MEClasspathContainer;
import com.privavik.eclipse.core.librarymgmt.Module;
import com.privavik.eclipse.core.librarymgmt.ModuleManager;
import com.privavik.eclipse.core.util.JDOMUtil;
import com.privavik.eclipse.core.util.PlatformUtil;
import com.privavik.eclipse.core.util.ProjectUtil;
import com.privavik.eclipse.core.util.StatusInfo;
import com.privavik.eclipse.core.util.Util;
import com.privavik.eclipse.j2eedt.core.IWebProject;
import com.privavik.eclipse.j2eedt.core.J2EECore;
import com.privavik.eclipse.j2eedt.core.J2EEProjectUtil;
import com.privavik.eclipse.j2eedt.core.MavenUtil;
import com.privavik.eclipse.j2eedt.xml.WebXMLUtil;
import com.privavik.eclipse.templates.VelocityEvaluationOperation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.content.IContentDescription;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.internal.ui.util.CoreUtility;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.wst.xml.core.internal.XMLCorePlugin;
import org.jdom.Document;
import org.osgi.framework.Bundle;

/**
 * Utility methods for all things xfire.
 *
 */
public class XFireProjectUtil
{
    public static boolean isXFireProject(IProject project) 
    {
        return ProjectUtil.projectHasNature(project, "com.privavik.eclipse.ws.xfire.wsnature");
    }

    /**
     * True only when Eclipse's content type detection maps the file to the XFire source content
     * type. A CoreException while describing the file, or a file with no description or no content
     * type, gives false.
     */
    public static boolean isXFireConfigFile(IFile f) {
        IContentDescription description = null;
        IContentType contentType = null;
        try {
            description = f.getContentDescription();
        } catch (CoreException e) {
        }
        if (description!=null) {
            contentType = description.getContentType();
        }
        if (contentType!=null) {
            if ( contentType.getId().equals( "com.privavik.eclipse.ws.xfire.framework.xfiresource" ) ){
                return true;
            }
        }
        return false;
    }
    
    /**
     * Add the xfire nature to a list of other natures.
     *
     * @param project
     * @param monitor
     */
    public static void addXFireNature(IProject project, IProgressMonitor monitor) throws CoreException 
    {
        // Delegates to the shared nature installer with a one-element array, so only the XFire
        // web-service nature is requested.
        J2EEProjectUtil.addNatures(new String[] {"com.privavik.eclipse.ws.xfire.wsnature" }, project, monitor );
    }    
    
    /**
     * Method that modifies a project's web.xml file to add the specified servlet.
     * 
     * @param webProject
     * @param servletName
     * @param servletClassname
     * @param servletMapping
     */
    public static IStatus addXFireServlet(IWebProject webProject, String servletName, String servletClassname, String servletMapping, IWizard wizard)
    {
        // The OK status is returned unless the load, edit or write step below throws.
        IStatus status = Util.getOKStatus();
        IFile dd = webProject.getDeploymentDescriptorFile();

        // An inaccessible descriptor is only logged here and the method carries on; any resulting
        // failure to read it is caught below and reported as an error status.
        if ( !dd.isAccessible() ) {
            XFireCore.getDefault().log("XFireProjectUtil#addXFireServlet: unable to locate web project deployment descriptor");
        }

        InputStream in = null;
        try {
            in = dd.getContents();
            // Both the servlet element and its mapping are added to the in-memory JDOM document
            // before anything is written, so a failure part-way leaves web.xml unchanged.
            Document doc = WebXMLUtil.loadWebAppDocument(in, false);
            WebXMLUtil.addServletElement(doc, servletName, servletClassname, null);
            WebXMLUtil.addServletMapping(doc, servletName, servletMapping);
            
            //Write to a byte stream
            String encoding = XFireProjectUtil.getXMLEncoding(dd);
            // The document is serialized in the descriptor's own charset, falling back to the
            // preference, so rewriting does not change the file's encoding.
            ByteArrayOutputStream bo = JDOMUtil.documentToOuputStream(doc, encoding);
            
            // Set the content of the file.
            ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
            // force is false, so the write fails if the workspace copy is out of sync with disk;
            // keepHistory is true so the old content stays in local history.
            dd.setContents(bi, false, true, null);
        }
        catch ( Exception ex ) {
            status = new StatusInfo(Status.ERROR, Messages.XFireProjectUtil_error_adding_to_web_xml);
            XFireCore.getDefault().log(ex);
        }
        finally 
        {
            // The input stream is closed whether or not the edit succeeded; a failure to close is
            // ignored because the status is already set.
            try {
                if ( in != null )
                    in.close();
            }
            catch (IOException ex) {
                //ignore
            }
        }
        return status;
    }

    /**
     * Method that copies a services xml file template to the specified project.  
     * 
     * @param baseProject
     * @param servicesFileDest
     * @return
     */
    public static IStatus addServiceXML(IProject baseProject, String servicesFileDest) 
    {
        IStatus status = Util.getOKStatus();
        // servicesFileDest is treated as a path relative to baseProject.
        IPath path = new Path(servicesFileDest);
        IFile outFile = baseProject.getFile(path);
        
        //Make sure the folders exist.
        path = outFile.getParent().getProjectRelativePath();
        try {
            // A path with zero segments means the file sits directly in the project root, so there
            // is no folder to create.
            if (path.segmentCount() > 0) {
                IFolder folder = baseProject.getFolder(path);
                CoreUtility.createFolder(folder, false, true, new NullProgressMonitor());
            }
        }
        catch ( CoreException ex ) {
             status = new StatusInfo(Status.ERROR, Messages.XFireProjectUtil_error_creating_folders );
             XFireCore.getDefault().log(ex);
             // Returns early so no template generation is attempted when the parent folders could
             // not be made.
             return status;
        }
        
        //Copy the file
        try {
            Map values = new HashMap(1);
            String encoding = getXMLEncodingPreference();
            // The template receives the encoding under the key "encoding", and the same value is
            // passed as the output charset, so the XML declaration matches the bytes written.
            values.put("encoding", encoding);
            VelocityEvaluationOperation.generateFile("templates/services.xml.vtl", "com.privavik.eclipse.ws.xfire", values, encoding, outFile);
        }
        catch ( Exception ex ) {
            status = new StatusInfo(Status.ERROR, Messages.XFireProjectUtil_error_creating_file );
            XFireCore.getDefault().log(ex);
        }
        return status;
    }

    /**
     * Method that installs a libary containers.
     * 
     * @param javaProject
     * @param libList
     * @param theMonitor
     * @return
     */
    public static IStatus installLibraryContainers(IJavaProject javaProject, List libList, IProgressMonitor theMonitor) 
    {
        // Thin pass-through to the shared J2EE installer; libList and the result status are
        // forwarded unchanged.
        return J2EEProjectUtil.installLibraryContainers(javaProject, libList, theMonitor);
    }
    
    /**
     * Install the JAXWS 2.1 API container.
     * 
     */
    public static void installJAXWS21APIContainer(IJavaProject javaProject, MEClasspathContainer jaxWSContainer, IProgressMonitor monitor) throws JavaModelException 
    {
        // Only non-maven projects :)
        if ( !MavenUtil.isMavenProject(javaProject.getProject()) ) {

            // Non-maven projects get the container inserted straight into the raw classpath, just
            // before the Java EE 5 container so its classes take precedence in lookup order.
            IClasspathEntry[] prjCPEntries = javaProject.getRawClasspath();
            
            int idx = -1;
            for (int i = 0; i < prjCPEntries.length; i++) {
                IClasspathEntry entry = prjCPEntries[i];
                if (entry.getEntryKind() == IClasspathEntry.CPE_CONTAINER
                    &&  "melibrary.com.privavik.eclipse.j2eedt.core.MYECLIPSE_JAVAEE_5_CONTAINER".equals(entry.getPath().toString())) {
                    idx = i;
                    break;
                }
            }
            
            // The new array is always one entry longer; the container is inserted and nothing is
            // removed.
            IClasspathEntry[] newEntries = new IClasspathEntry[prjCPEntries.length + 1];
            
            // When the Java EE 5 container is absent, idx becomes the old length so the entry is
            // appended. Example: entries [A, B, JEE5, C] give idx 2 and the result [A, B, JAXWS,
            // JEE5, C]; entries [A, B] give [A, B, JAXWS].
            if ( idx == -1 )
                idx = prjCPEntries.length;
            
            System.arraycopy(prjCPEntries, 0, newEntries, 0, idx);
            newEntries[idx] = jaxWSContainer.asIClasspathEntry();      
            System.arraycopy(prjCPEntries, idx, newEntries, idx + 1, prjCPEntries.length - idx);         
    
            javaProject.setRawClasspath(newEntries, monitor);            
        }
        // Maven projects need to have the module added via the maven bundle.
        else if ( MavenUtil.isMavenLicenseAvailable() ) {
            // getModules is called for this plugin before getModule looks up "JAXWS_API" by id.
            ModuleManager.getModules(XFireCore.getDefault());
            Module module = ModuleManager.getModule("JAXWS_API"); //$NON-NLS-1$
            Bundle mavenBundle = PlatformUtil.getBundle("com.privavik.eclipse.maven");
            if ( mavenBundle != null ) {
                try {
                    // The maven helper is reached by reflection through its bundle's class loader,
                    // so this plugin needs no compile-time dependency on it; if the bundle is
                    // missing nothing is added.
                    Class utilClass = mavenBundle.loadClass("com.privavik.eclipse.maven.core.M2EclipseUtil");
                    Method addDepMethod = utilClass.getMethod("addDependencyBeforeJEE5", Module.class, IProject.class );
                    // The target method is static, hence the null receiver; any reflection or
                    // invocation failure is only logged.
                    addDepMethod.invoke(null, (Object[])new Object[] { module, javaProject.getProject() } );
                }
                catch ( Exception ex ) {
                    XFireCore.getDefault().log(ex);
                }
            }
        }
    }

        
    /**
     * Check to see if the specified resource is an xfire services.xml file.
     * 
     * @param resource
     * @return
     */
    public static boolean isXFireServicesFile(IResource resource) {

        if ( resource instanceof IFile ) {
            // A file counts only if the XFire project model for its project lists it as that
            // project's services file.
            XFireProject xfireProject = XFireCore.getDefault().getXFireProject(resource.getProject());
            if ( xfireProject != null )
                return xfireProject.hasServicesFile((IFile)resource);
        }
        return false;
    }
    
    /**
     * See if the resource is of the type that could be a services.xml file.
     * 
     * @param resource
     * @return
     */
    public static boolean isXFireServicesFileType(IResource resource) {
        // Any file qualifies regardless of name or content; folders, projects and null do not.
        if ( resource != null && resource.getType() == IResource.FILE )
            return true;
        
        return false;
    }
    
    /**
     * Method that creates a problem marker with the specified message and severity.
     * 
     * @param resource
     * @param message
     * @param severity
     */
    public static void createProblemMarker(IResource resource, String message, int severity) {
        if ( resource != null && resource.isAccessible() ) {
            try {
                //First check to be sure one doesn't already exist.
                IMarker[] markers = resource.findMarkers("com.privavik.eclipse.ws.xfire.framework.problemmarker", false, IResource.DEPTH_ZERO);
                String msg;
                IMarker marker;
                for ( int i = 0; i < markers.length; ++i ) {
                    marker = markers[i];
                    msg = (String)marker.getAttribute(IMarker.MESSAGE, "");
                    // A marker with an identical message already present means no new one is
                    // added, so repeated validation runs do not pile up duplicates; differing
                    // severities are not compared.
                    if ( msg.equals(message) )
                        return;
                }
                marker = resource.createMarker("com.privavik.eclipse.ws.xfire.framework.problemmarker");
                // The severity is stored boxed, as the marker attribute API expects an object.
                marker.setAttribute(IMarker.SEVERITY, new Integer(severity) );
                marker.setAttribute(IMarker.MESSAGE, message );
            }
            catch ( CoreException ex ) {
                XFireCore.getDefault().log(ex);
            }
        }
    }

    public static void deleteProblemMarkers(IResource resource) {
        if ( resource != null && resource.isAccessible() ) {
            try {
                // Removes every marker of the XFire problem type on this resource only, leaving
                // children and other marker types alone.
                resource.deleteMarkers("com.privavik.eclipse.ws.xfire.framework.problemmarker", false, IResource.DEPTH_ZERO);
            }
            catch ( CoreException ex ) {
                XFireCore.getDefault().log(ex);
            }
        }        
    }
    

    /**
     * Get the deployed services.xml file for an XFire project.
     * 
     * @param project
     * @return
     */
    public static File getDeployedServicesFile(IProject project) {
        IWebProject wproj = J2EECore.getDefault().getWebProject(project);
        if( wproj != null ) {
            // The deployed location is fixed relative to the web root, the same path
            // stageServicesFileForDeployment writes to.
            IPath wPath = wproj.getFullWebRootPath().append("WEB-INF/classes/META-INF/xfire/services.xml");
            IFile wFile = Util.getWorkspaceRoot().getFile(wPath);
            // Converts the workspace path to an absolute file system File for the staged copy;
            // null is returned when the project is not a web project.
            return wFile.getLocation().toFile();
        }
        return null;
    }
    
    /**
     * Get the folder that holds the binaries
     * 
     * @param project
     * @return
     */
    public static File getXMLBeansBinaryFolder(IProject project) {
        // The folder name is fixed; the first entry inside it is taken as the binaries folder.
        IFolder xFolder = project.getFolder("myeclipse-XMLBeans");
        File xFile = xFolder.getLocation().toFile();
        if (xFile!=null && xFile.exists()) {
            // listFiles order is not specified by java.io.File, so with several entries the one
            // returned depends on the file system.
            final File[] files = xFile.listFiles();
            if ((files!=null) && (files.length>0))
                return files[0];
        }
        return null;
    }

    /**
     * Method that copies the xfire project's services.xml file to the deployment 
     * location.  
     * 
     * @param xfireProject
     * @return
     */
    public static IStatus stageServicesFileForDeployment(XFireProject xfireProject) {
        
        // Each precondition failure returns its own error message before any files are touched.
        if (xfireProject == null )
            return new StatusInfo(Status.ERROR, Messages.XFireProjectUtil_error_no_xfire_project );
        
        if ( !xfireProject.hasServicesFile() )
            return new StatusInfo(Status.ERROR, Messages.XFireProjectUtil_error_no_services_config_file );
        
        //Get the source file.
        IFile servicesFile = xfireProject.getServicesFile();
        
        //Get the project.
        IWebProject wproj = J2EECore.getDefault().getWebProject(xfireProject.getProject());
        if ( wproj == null )
            return new StatusInfo(Status.ERROR, Messages.XFireProjectUtil_error_no_web_project );
        
        //Create the destination file.
        IPath destPath = wproj.getFullWebRootPath().append("WEB-INF/classes/META-INF/xfire");  
        IFolder destFolder = Util.getFolder(destPath);
        try {
            // Creates the META-INF/xfire folder chain under the web root (force false, local
            // true); the exists check guards the copy if creation did not take effect.
            CoreUtility.createFolder(destFolder, false, true, null);
            if (destFolder.exists()) {
                IFile destFile = destFolder.getFile("services.xml");
                Util.createFile(destFile, servicesFile.getContents(), null);
                // The copy, its xfire folder and that folder's parent META-INF are marked derived
                // so Eclipse treats them as generated output.
                destFile.setDerived(true);
                destFolder.setDerived(true);
                destFolder.getParent().setDerived(true);
            }
        }
        catch ( Exception ex ) {
            XFireCore.getDefault().log(ex);
            // Any failure during creation or copying is reported with the folder-creation message.
            return new StatusInfo(Status.ERROR, Messages.XFireProjectUtil_error_creating_folders);
        }
        return Util.getOKStatus();
    }
    
    /**
     * Method that removes the staged services.xml file from the deployed location.
     * 
     * @param xfireProject
     * @return
     */
    public static IStatus unstageServicesFileForDeployment(XFireProject xfireProject) {
        if (xfireProject == null )
            return new StatusInfo(Status.ERROR, Messages.XFireProjectUtil_no_xfire_project );
        
        //Get the project.
        IWebProject wproj = J2EECore.getDefault().getWebProject(xfireProject.getProject());
        if ( wproj == null )
            return new StatusInfo(Status.ERROR, Messages.XFireProjectUtil_error_no_web_project );          
        
        //Get the staged services.xml
        IPath stagedServicesFilePath = wproj.getFullWebRootPath().append("WEB-INF/classes/META-INF/xfire");        
        // The staged file is resolved at the same fixed path used when staging.
        IFile stagedServicesFile = Util.getFolder(stagedServicesFilePath).getFile("services.xml");
        
        try {
            // A missing staged file is not an error; the call still returns OK.
            if ( stagedServicesFile.exists() )
                stagedServicesFile.delete(true, null);
        }
        catch ( CoreException ex ) {
            XFireCore.getDefault().log(ex);
            return new StatusInfo(Status.ERROR, Messages.XFireProjectUtil_error_not_delete_services_config_file );
        }
        
        return Util.getOKStatus();
    }
    
    public static String getXMLEncodingPreference() {
        // Reads the XML editor plugin's output codeset preference; a null or empty value falls
        // back to UTF-8.
        String encoding = XMLCorePlugin.getDefault().getPluginPreferences().getString("outputCodeset");
        if (Util.isNullOrEmpty(encoding)) 
            encoding = "UTF-8";

        return encoding;
    }    
    
    public static String getXMLEncoding(IFile file) {
        // Resolution order is file charset, then preference, then UTF-8. Example: a null file
        // skips the charset lookup, and an empty preference yields "UTF-8".
        String encoding = null;
        //If no file is passed in, check preferences.
        if ( file != null && file.exists() ) {
            try {
                // A CoreException from getCharset leaves encoding null, which sends it to the
                // preference fallback below.
                encoding = file.getCharset();
            }
            catch ( CoreException ex ) {
            }
        }
        if (Util.isNullOrEmpty( encoding ) ) {
            encoding = getXMLEncodingPreference();
        }
        return encoding;
    }

}
