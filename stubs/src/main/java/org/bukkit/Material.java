// Stand-in for the Bukkit/Spigot 1.8 API.
package org.bukkit;

public enum Material {
	AIR, BOOK, SKULL_ITEM, STAINED_GLASS_PANE
}
