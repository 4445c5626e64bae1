// Stand-in for the Bukkit/Spigot 1.8 API.
package org.bukkit;

public enum Sound {
	CLICK, LEVEL_UP
}
