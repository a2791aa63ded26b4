/* Stand-in for the Eclipse IDE host (see README, "Stand-ins"): only the members the plug-ins call. */
package org.eclipse.jdt.launching;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * One VM type. The running JVM is the default VM install (name: its java.home folder name; version: java.version);
 * another install reads its version from JAVA_VERSION in the release file of its folder.
 */
public final class JavaRuntime {
	private static final StandardVMType TYPE = new StandardVMType();
	private static final IVMInstall DEFAULT;

	static {
		File home = new File(System.getProperty("java.home"));
		DEFAULT = TYPE.createVMInstall("default");
		DEFAULT.setName(home.getName());
		DEFAULT.setInstallLocation(home);
	}

	private JavaRuntime() {
	}

	public static IVMInstall getDefaultVMInstall() {
		return DEFAULT;
	}

	public static IVMInstallType[] getVMInstallTypes() {
		return new IVMInstallType[] { TYPE };
	}

	private static final class StandardVMType implements IVMInstallType {
		private final List<IVMInstall> installs = new ArrayList<IVMInstall>();

		public synchronized IVMInstall[] getVMInstalls() {
			return installs.toArray(new IVMInstall[installs.size()]);
		}

		public synchronized IVMInstall createVMInstall(String id) {
			IVMInstall vm = new StandardVM(id);
			installs.add(vm);
			return vm;
		}
	}

	private static final class StandardVM implements IVMInstall, IVMInstall2 {
		private final String id;
		private String name;
		private File location;

		StandardVM(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public File getInstallLocation() {
			return location;
		}

		public void setInstallLocation(File location) {
			this.location = location;
		}

		public String getJavaVersion() {
			if (this == DEFAULT)
				return System.getProperty("java.version");
			Properties release = new Properties();
			try (InputStream in = new FileInputStream(new File(location, "release"))) {
				release.load(in);
			} catch (IOException e) {
				return null;
			}
			String version = release.getProperty("JAVA_VERSION");
			return version == null ? null : version.replace("\"", "");
		}
	}
}
