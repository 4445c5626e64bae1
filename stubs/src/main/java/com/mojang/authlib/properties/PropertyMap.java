// Stand-in for Mojang's authlib, beside the Bukkit/Spigot 1.8 API stand-in.
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A profile's properties, several values to a name.
 */
public class PropertyMap {

	private final Map<String, Collection<Property>> properties = new HashMap<>();

	public boolean put(String name, Property property) {
		return properties.computeIfAbsent(name, key -> new ArrayList<>()).add(property);
	}
}
