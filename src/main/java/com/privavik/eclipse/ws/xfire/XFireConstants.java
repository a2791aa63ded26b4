/*
 * Holds the shared string and int constants for the XFire web-services plugin, covering spec
 * levels, services.xml locations and property keys, image registry keys, SOAP style and use
 * values, binding names, service bean attribute keys and mode flags. XFireCore reads several of
 * them, such as the image keys when it fills its image registry.
 */
package com.privavik.eclipse.ws.xfire;

public class XFireConstants {

	// spec level and library module category values
	public final static String SPEC_11 = "1.1";
	public final static String SPEC_12 = "1.2";
	/**
	 * The category values equal the spec strings, and XFireCore.getSystemLibraryData appends a
	 * spec level as a directory name, so "1.1" reads jars from the data home's 1.1/lib folder.
	 */
	public final static String LIBRARYMODULE_CATEGORY_SPEC11 = "1.1";
	public final static String LIBRARYMODULE_CATEGORY_SPEC12 = "1.2";

	// constants values for the default XFire services file location
	public final static String DEFAULT_XFIRE_SERVICES_FILE_NAME = "services.xml";

	// Eclipse image desciptor keys for important xfire images
	public final static String XFIRE_NEW_PROJECT_WIZ_IMAGE = "XFIRE_NEW_PROJECT_WIZ_IMAGE";
	/**
	 * Each key's value is its own name, and XFireCore.initializeImageRegistry puts a descriptor
	 * under every image key declared here, so a new key needs a matching registration there.
	 */
	public final static String XFIRE_NEW_WS_WIZ_IMAGE = "XFIRE_NEW_WS_WIZ_IMAGE";
	public final static String XFIRE_NEW_WS_WIZ_ICON = "XFIRE_NEW_WS_WIZ_ICON";
	public final static String XFIRE_WSDL_EXPLORER_ICON = "XFIRE_WSDL_EXPLORER_ICON";
	public final static String XFIRE_NEW_CLIENT_WIZ_IMAGE = "XFIRE_NEW_CLIENT_WIZ_IMAGE";
	public final static String REST_EXPLORER_ICON="REST_EXPLORER_ICON";

	// xfire services constants
	public final static String DEFAULT_XFIRE_SERVICES_FILE_LOC = "Web Services/services.xml";
	public final static String XFIRE_SERVICES_FILE_LOC_PROP = "xfire.services.location";
	public final static String DEFAULT_XFIRE_SERVICES_SERVLET_NAME = "XFireServlet";
	public final static String XFIRE_SERVICES_SERVLET_NAME_PROP = "xfire.servlet.name";
	public final static String DEFAULT_XFIRE_SERVICES_SERVLET_MAPPING = "/services/*";
	public final static String XMLBEANS_CLASS_FOLDER_LOC = "myeclipse-XMLBeans";

	public final static String SOAP_STYLE_DOCUMENT = "document";
	public final static String SOAP_STYLE_RPC = "rpc";
	public final static String SOAP_STYLE_MESSAGE = "message";
	public final static String SOAP_USE_LITERAL = "literal";
	public final static String SOAP_USE_ENCODED = "encoded";
	public final static String SOAP_STYLE_WRAPPED = "wrapped";
	/**
	 * Each entry joins a style and a use with a slash; all four use literal, so SOAP_USE_ENCODED
	 * appears in none of them.
	 */
	public final static String[] SOAP_STYLEUSE_STRINGS = {
			"wrapped/literal", "document/literal",
			"rpc/literal", "message/literal" };

	public final static String JAXB_BINDING = "jaxb";
	public final static String XMLBEANS_BINDING = "xmlbeans";

	public final static String WEBROOT_RELATIVE_STAGING_PATH = "WEB-INF/classes/META-INF/xfire";
	/**
	 * This path is the staging path plus a slash plus DEFAULT_XFIRE_SERVICES_FILE_NAME, so
	 * changing either of those means updating this value too.
	 */
	public final static String WEBROOT_RELATIVE_SERVICES_FILE = "WEB-INF/classes/META-INF/xfire/services.xml";

	// service bean internal constants
	public final static String BEAN_NAME = "name";
	public final static String BEAN_NAMESPACE = "namespace";

	public final static String BEAN_SERVICE = "service";
	public final static String BEAN_WSDL_URL = "wsdlURL";
	public final static String BEAN_SERVICE_FACTORY = "serviceFactory";
	public final static String BEAN_SERVICE_CLASS = "serviceClass";
	public final static String BEAN_IMPL_CLASS = "implementationClass";
	public final static String BEAN_STYLE = "style";
	public final static String BEAN_USE = "use";
	public final static String BEAN_SCOPE = "scope";


	/**
	 * The three modes are the distinct values 0, 1 and 2.
	 */
	public final static int NORMAL_MODE = 0;
	public final static int TOP_DOWN_MODE = 1;
	public final static int CLIENT_MODE = 2;
}
