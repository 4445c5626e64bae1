// Stand-in for the Bukkit/Spigot 1.8 API.
package org.bukkit;

public enum DyeColor {
	ORANGE(1), YELLOW(4), GRAY(7), BLACK(15);

	private final byte data;

	DyeColor(int data) {
		this.data = (byte) data;
	}

	public byte getData() {
		return data;
	}
}
