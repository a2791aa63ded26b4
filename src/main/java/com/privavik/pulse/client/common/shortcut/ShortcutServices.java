/*
 * Creates Windows .lnk shortcuts through JShellLink for launchers, uninstallers and blueprints,
 * and keeps track of them afterwards. Each public create method fills a CreateShortcutRequest and
 * hands it to createShortcut, which writes the link file. The resulting file is recorded under a
 * profile or blueprint id in the inherited shortcut map, and persist() is called after every
 * change. Rename, lookup and delete work from that same map. The private constructor sets the
 * library home property before load() runs, then registers a blueprint listener that deletes a
 * blueprint's shortcuts when it is removed or uninstalled.
 */
package com.privavik.pulse.client.common.shortcut;

import com.privavik.pulse.client.common.shortcut.internal.Win32Shortcut;
import com.privavik.pulse2.client.common.provisioning.ClientBlueprintServices;
import com.privavik.pulse2.client.common.provisioning.IClientBlueprintListener;
import com.privavik.pulse2.client.common.provisioning.blueprint.ClientBlueprint;
import com.privavik.pulse2.common.util.OSServices;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.jimmc.jshortcut.JShellLink;

import org.eclipse.maynstall.common.util.DeploymentDefaults;

/**
 * Utility methods to manipulate Windows shortcut (.lnk) files (instances of
 * {@link JShellLink}).
 * 
 */

@SuppressWarnings("restriction")
public class ShortcutServices extends AbstractShortcutServices {
	private static final String UNINSTALL_ICON = "uninstall-pulse.ico";
	private static final String PULSE_ICON = "pulse.ico";
	private static final String LIBRARY_PATH = "jshortcut";
	private static final String JSHORTCUT_HOME_PROPERTY = "JSHORTCUT_HOME";
	private static final String BUNDLE_ID = "com.privavik.pulse.client.common.shortcut.win32";

	/**
	 * Built eagerly when the class initializes, so a missing shortcut library makes the
	 * constructor's RuntimeException surface as a class initialization error on first use.
	 */
	private static IShortcutServices instance = new ShortcutServices();

	public static IShortcutServices getDefault() {
		return instance;
	}

	private IClientBlueprintListener blueprintListener;

	private ShortcutServices() {
		super();
		File home = getBundleResourceAsFile(LIBRARY_PATH, BUNDLE_ID);
		if (home == null) {
			throw new RuntimeException(
					"Could not locate shortcut library '" + LIBRARY_PATH + "' in " + BUNDLE_ID); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		// The jshortcut library reads this system property to find its native code, so it is set
		// before load() is called.
		System.setProperty(JSHORTCUT_HOME_PROPERTY, home.getAbsolutePath());
		load();

		// Removal always deletes the blueprint's shortcuts, a change deletes them only once the
		// blueprint reports it is no longer installed, and additions are ignored.
		blueprintListener = new IClientBlueprintListener() {
			@Override
			public void clientBlueprintRemoved(ClientBlueprint clientBlueprint) {
				deleteShortcuts(clientBlueprint.getPrimaryID());
			}

			@Override
			public void clientBlueprintChanged(ClientBlueprint clientBlueprint) {
				if (!clientBlueprint.isInstalled()) {
					deleteShortcuts(clientBlueprint.getPrimaryID());
				}
			}

			@Override
			public void clientBlueprintAdded(ClientBlueprint clientBlueprint) {
			}
		};
		ClientBlueprintServices.addClientBlueprintListener(blueprintListener);
	}

	@Override
	public String getBinaryPropertySuffix() {
		return "windows"; //$NON-NLS-1$
	}

	@Override
	public Set<String> getPropertyNames() {
		// A fresh set is built on each call, so callers may modify the result.
		Set<String> names = new HashSet<String>();
		names.add("startmenu.programgroup"); //$NON-NLS-1$
		names.add("desktop.shortcut"); //$NON-NLS-1$
		return names;
	}

	@Override
	public String getPropertyLabel(String name) {
		if ("startmenu.programgroup".equals(name)) { //$NON-NLS-1$
			return "start menu program group"; //$NON-NLS-1$
		} else if ("desktop.shortcut".equals(name)) { //$NON-NLS-1$
			return "desktop shortcut"; //$NON-NLS-1$
		}
		// Any name other than the two property keys has no label.
		return null;
	}

	@Override
	public String getDefaultValue(String name) {
		if ("startmenu.programgroup".equals(name)) { //$NON-NLS-1$
			return DeploymentDefaults.getProductName();
		} else if ("desktop.shortcut".equals(name)) { //$NON-NLS-1$
			// Desktop shortcuts default to enabled, stored as the string "true".
			return Boolean.TRUE.toString();
		}
		return null;
	}

	@SuppressWarnings("restriction")
	private Win32Shortcut createShortcut(CreateShortcutRequest request) {
		// Only the desktop location uses the system directory as is; program-menu links go into a
		// group subfolder, which is created when missing.
		try {
			JShellLink link = new JShellLink();
			String type = getDirType(request.type);
			boolean isDesktop = ShortcutLocation.DESKTOP == request.type;
			File dir = new File(JShellLink.getDirectory(type));
			if (!isDesktop) {
				if (!dir.isDirectory()) {
					// Used only when the "programs" directory reported by JShellLink is not a
					// directory, and only on Vista or later; on older systems the reported path is
					// kept.
					if (OSServices.isWindowsVistaOrLater()) {
						// hack for Windows Vista
						dir = new File(System.getProperty("user.home") + "\\AppData\\Roaming\\Microsoft\\Windows\\Start Menu\\Programs");
					}
				}
				// A null group places the link in a "Pulse" folder, while a non-null group is used
				// as the folder name directly.
				if (request.group == null) {
					dir = new File(dir, "Pulse"); //$NON-NLS-1$
				} else {
					dir = new File(dir, request.group);
				}
				if (!dir.exists())
					dir.mkdirs();
			}
			link.setFolder(dir.getAbsolutePath());
			link.setName(request.name);
			link.setPath(request.command.getAbsolutePath());
			if (request.arguments != null) {
				link.setArguments(request.arguments);
			}
			link.setDescription(sanitizeDescription(request.description));
			// setupIcon can return null after an I/O failure, in which case no icon location is
			// set and the link keeps its default icon.
			if (request.iconFile != null) {
				link.setIconLocation(request.iconFile.getAbsolutePath());
				link.setIconIndex(request.iconIndex);
			}
			link.setWorkingDirectory(request.workingDir.getAbsolutePath());
			link.save();
			return new Win32Shortcut(link);
		} catch (Throwable e) {
			throw new RuntimeException("Unable to create shortcut", e);
		}
	}

	/**
	 * Keeps descriptions under 250 characters by cutting at the last space at or before index 247
	 * and appending "...". For example, if the last such space is at 240, the result is 240
	 * characters plus "..." (243 in all). With no space, the cut falls at 247, giving exactly 250
	 * characters.
	 */
	private String sanitizeDescription(String description) {
		if (description == null)
			return ""; //$NON-NLS-1$
		if (description.length() < 250)
			return description;
		int cut = description.lastIndexOf(' ', 247);
		if (cut < 0)
			cut = 247;
		return description.substring(0, cut) + "..."; //$NON-NLS-1$
	}

	/**
	 * Every location other than DESKTOP maps to the "programs" directory.
	 */
	private String getDirType(ShortcutLocation location) {
		switch (location) {
		case DESKTOP:
			return "desktop"; //$NON-NLS-1$
		default:
			return "programs"; //$NON-NLS-1$
		}
	}

	/**
	 * Launcher links use the Pulse icon written by setupIcon and are recorded under the profile
	 * id, not the blueprint id.
	 */
	public void createLauncherShortcut(ShortcutDefinition profile) {
		File dir = profile.getInstallDir();
		File command = new File(dir, profile.getExecutablePath());
		CreateShortcutRequest request = new CreateShortcutRequest();
		request.command = command;
		request.description = profile.getDescription();
		request.group = profile.getGroup();
		request.iconFile = setupIcon(profile.getIconBytes(), dir, profile.getIconPropLastModified(), false);
		request.iconIndex = 0;
		request.name = sanitizeProfileName(profile.getName());
		request.type = ShortcutLocation.PROGRAM_MENU;
		request.workingDir = dir;
		Win32Shortcut shortcut = createShortcut(request);
		getWellKnownShortcuts(profile.getProfileId()).addLaunchShortcut(shortcut.getLinkFile());
		persist();
	}
	
	public void createLauncherUninstallShortcut(ShortcutDefinition profile) {
		File dir = profile.getInstallDir();
		File command = new File(dir, profile.getExecutablePath());
		String name = sanitizeProfileName(profile.getName());
		CreateShortcutRequest request = new CreateShortcutRequest();
		request.command = command;
		request.description = getUninstallDescription(name);
		request.group = profile.getGroup();
		request.iconFile = setupIcon(profile.getIconBytes(), dir, profile.getIconPropLastModified(), true);
		request.iconIndex = 0;
		request.name = getUninstallName(name);
		request.type = ShortcutLocation.PROGRAM_MENU;
		request.workingDir = dir;
		// The uninstall link runs the same executable as the launcher and differs only by this
		// argument, its name, its description and its icon.
		request.arguments = "-uninstallPulse"; //$NON-NLS-1$
		Win32Shortcut shortcut = createShortcut(request);
		getWellKnownShortcuts(profile.getProfileId()).addUninstallShortcut(shortcut.getLinkFile());
		persist();		
	}	

	/**
	 * Blueprint links take their icon from the executable itself rather than from written icon
	 * bytes, and are recorded under the blueprint id.
	 */
	public void createBlueprintShortcut(ShortcutDefinition profile) {
		File dir = profile.getInstallDir();
		File command = new File(dir, profile.getExecutablePath());
		CreateShortcutRequest request = new CreateShortcutRequest();
		request.command = command;
		request.description = profile.getDescription();
		request.group = profile.getGroup();
		request.iconFile = command;
		request.iconIndex = 0;
		request.name = sanitizeProfileName(profile.getName());
		// A group named "desktop" selects the desktop location, where createShortcut ignores the
		// group as a folder name.
		if ("desktop".equals(profile.getGroup())) //$NON-NLS-1$
			request.type = ShortcutLocation.DESKTOP;
		else
			request.type = ShortcutLocation.PROGRAM_MENU;
		request.workingDir = dir;
		Win32Shortcut shortcut = createShortcut(request);
		getWellKnownShortcuts(profile.getBlueprintId()).addLaunchShortcut(shortcut.getLinkFile());
		persist();
	}

	public void createUninstallShortcut(ShortcutDefinition profile) {
		File dir = profile.getInstallDir();
		File command = new File(dir, profile.getExecutablePath());
		String name = sanitizeProfileName(profile.getName());
		CreateShortcutRequest request = new CreateShortcutRequest();
		request.command = command;
		request.description = getUninstallDescription(name);
		request.group = profile.getGroup();
		request.iconFile = setupIcon(profile.getIconBytes(), dir, profile.getIconPropLastModified(), true);
		request.iconIndex = 0;
		request.name = getUninstallName(name);
		request.type = ShortcutLocation.PROGRAM_MENU;
		request.workingDir = dir;
		// The arguments are built from the profile id, but the link is recorded under the
		// blueprint id.
		request.arguments = getUninstallArguments(profile.getProfileId());
		Win32Shortcut shortcut = createShortcut(request);
		getWellKnownShortcuts(profile.getBlueprintId()).addUninstallShortcut(shortcut.getLinkFile());
		persist();
	}

	/**
	 * Launch links get newName and uninstall links get the uninstall form of it. Each stored set
	 * is replaced with the renamed file paths. Empty input or an unknown id returns without
	 * persisting.
	 */
	public void renameShortcuts(String blueprintId, String newName) {
		if (blueprintId == null || blueprintId.length() == 0)
			return;
		if (newName == null || newName.length() == 0)
			return;

		WellKnownShortcuts shortcuts = blueprintToShortcuts.get(blueprintId);
		if (shortcuts == null)
			return;

		if (shortcuts.hasLaunchShortcuts()) {
			shortcuts.setLaunchShortcuts(renameShortcuts(newName, shortcuts.getLaunchShortcuts()));
		}
		if (shortcuts.hasUninstallShortcuts()) {
			shortcuts.setUninstallShortcuts(renameShortcuts(getUninstallName(newName), shortcuts.getUninstallShortcuts()));
		}
		persist();
	}

	/**
	 * Files that no longer exist, or whose renamed link file is null, are left out. Because the
	 * returned set replaces the stored one, stale entries disappear after a rename.
	 */
	private Set<File> renameShortcuts(String name, Set<File> existingShortcuts) {
		Set<File> newShortcuts = new HashSet<File>();
		for (File file : existingShortcuts) {
			if (!file.exists())
				continue;
			Win32Shortcut shortcut = new Win32Shortcut(file);
			shortcut.setName(name);
			File newFile = shortcut.getLinkFile();
			if (newFile != null)
				newShortcuts.add(newFile);
		}
		return newShortcuts;
	}

	/**
	 * Returns the trimmed name of the first launch shortcut that exists and can be read, in the
	 * set's iteration order. A read failure is logged and the next file is tried; null means
	 * nothing usable was found.
	 */
	public String getShortcutName(String blueprintId) {
		if (blueprintId == null || blueprintId.length() == 0)
			return null;

		WellKnownShortcuts shortcuts = blueprintToShortcuts.get(blueprintId);
		if (shortcuts == null)
			return null;

		for (File file : shortcuts.getLaunchShortcuts()) {
			if (!file.exists())
				continue;
			try {
				Win32Shortcut shortcut = new Win32Shortcut(file);
				String name = shortcut.getName();
				if (name == null)
					continue;
				return name.trim();
			} catch (Exception e) {
				Logger.getLogger(getClass().getName()).log(Level.SEVERE, "Could not read shortcut from " + file); //$NON-NLS-1$
			}
		}
		return null;
	}

	public void deleteShortcuts(String blueprintId) {
		if (blueprintId == null)
			return;

		// The entry is removed from the map before its files are deleted, and persist runs only
		// when an entry existed.
		WellKnownShortcuts shortcuts = blueprintToShortcuts.remove(blueprintId);
		if (shortcuts != null) {
			deleteEmptyParentDirs(shortcuts.deleteAllFiles());
			persist();
		}
	}

	/**
	 * Writes the icon bytes to configuration/<template> under the install directory. The file's
	 * modification time serves as a version stamp: an existing file whose time equals lastModified
	 * is reused untouched. Returns null when writing fails.
	 */
	private File setupIcon(byte[] iconBytes, File installDir, Date lastModified, boolean forUninstall) {
		FileOutputStream os = null;
		InputStream is = null;
		String templateName;
		if (forUninstall) {
			templateName = UNINSTALL_ICON;
		} else {
			templateName = PULSE_ICON;
		}

		// With no date given, the current time is used, so an existing icon will almost never
		// match and the bytes are rewritten.
		if (lastModified == null) {
			Calendar cal = Calendar.getInstance();
			lastModified = cal.getTime();
		}

		File icon = new File(installDir, "/configuration/" + templateName); //$NON-NLS-1$
		if (icon.exists()) {
			if (icon.lastModified() == lastModified.getTime()) {
				// this is already up to date; skip writing it out
				return icon;
			}
		}
		// Creates the configuration directory so that opening the output stream does not fail on a
		// fresh install.
		icon.getParentFile().mkdirs();
		try {
			is = new ByteArrayInputStream(iconBytes);
			os = new FileOutputStream(icon);
			try {
				int read;
				byte[] buf = new byte[16384];
				while ((read = is.read(buf)) >= 0) {
					os.write(buf, 0, read);
				}
			} finally {
				is.close();
				os.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// Set after the streams are closed, because writing would otherwise overwrite the time.
		// This lets the next call with the same date skip the copy.
		icon.setLastModified(lastModified.getTime());
		return icon;
	}
}
