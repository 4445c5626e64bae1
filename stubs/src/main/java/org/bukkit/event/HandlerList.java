// Stand-in for the Bukkit/Spigot 1.8 API.
package org.bukkit.event;

import org.bukkit.Bukkit;

import standin.StandInServer;

public class HandlerList {

	public static void unregisterAll(Listener listener) {
		((StandInServer) Bukkit.getPluginManager()).unregister(listener);
	}
}
