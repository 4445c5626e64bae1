// Stand-in for the Bukkit/Spigot 1.8 API.
package org.bukkit.plugin;

import org.bukkit.command.CommandExecutor;

public interface Plugin extends CommandExecutor {
}
