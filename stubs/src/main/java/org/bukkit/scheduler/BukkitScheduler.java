// Stand-in for the Bukkit API (not served here): runs tasks for plug-ins.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

@FunctionalInterface
public interface BukkitScheduler {

    BukkitTask runTask(Plugin plugin, Runnable task);
}
