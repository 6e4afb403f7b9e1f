// Stand-in for the Bukkit API (not served here): a loaded plug-in.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

public interface Plugin {

    PluginDescriptionFile getDescription();

    boolean isEnabled();

    File getDataFolder();

    Logger getLogger();
}
