/*
 * Tomcat JVM page for tc Server, whose subclasses must return a TCServerLauncherPlugin from
 * getPlugin.
 */
package com.privavik.eclipse.easie.tcserver.preference;

import com.privavik.eclipse.easie.tcserver.TCServerLauncherPlugin;
import com.privavik.eclipse.easie.tomcat.preference.TomcatLauncherJVMPreferencePage;

public abstract class TCServerLauncherJVMPreferencePage extends TomcatLauncherJVMPreferencePage {

	public abstract TCServerLauncherPlugin getPlugin();
}
