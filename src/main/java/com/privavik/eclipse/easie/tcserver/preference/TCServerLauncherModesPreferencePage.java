/*
 * Tomcat launch-mode page for tc Server; getPlugin is narrowed to TCServerLauncherPlugin, which
 * subclasses supply.
 */
package com.privavik.eclipse.easie.tcserver.preference;

import com.privavik.eclipse.easie.tcserver.TCServerLauncherPlugin;
import com.privavik.eclipse.easie.tomcat.preference.TomcatLauncherModesPreferencePage;

public abstract class TCServerLauncherModesPreferencePage extends TomcatLauncherModesPreferencePage {

	protected abstract TCServerLauncherPlugin getPlugin();
}
