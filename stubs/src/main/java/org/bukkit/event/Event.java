// Stand-in for the Bukkit/Spigot 1.8 API.
package org.bukkit.event;

public abstract class Event {
}
