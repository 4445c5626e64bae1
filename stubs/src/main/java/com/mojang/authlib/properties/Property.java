// Stand-in for Mojang's authlib, beside the Bukkit/Spigot 1.8 API stand-in.
package com.mojang.authlib.properties;

public class Property {

	private final String name;
	private final String value;

	public Property(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
