/*
 * Tomcat settings page for tc Server, with getPlugin narrowed so subclasses supply a
 * TCServerLauncherPlugin.
 */
package com.privavik.eclipse.easie.tcserver.preference;

import com.privavik.eclipse.easie.tcserver.TCServerLauncherPlugin;
import com.privavik.eclipse.easie.tomcat.preference.TomcatLauncherPreferencePage;

public abstract class TCServerLauncherPreferencePage extends TomcatLauncherPreferencePage {

	protected abstract TCServerLauncherPlugin getPlugin();
}
