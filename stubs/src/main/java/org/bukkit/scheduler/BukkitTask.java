// Stand-in for the Bukkit API (not served here): a scheduled task; the host's run at once and
// leave no handle.
package org.bukkit.scheduler;

public interface BukkitTask {
}
