// Stand-in for the Bukkit/Spigot 1.8 API.
package org.bukkit.inventory;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * An item; its meta is handed out and taken in as a copy, a SkullMeta for SKULL_ITEM.
 */
public class ItemStack implements Cloneable {

	private final Material type;
	private final int amount;
	private final short damage;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	public Material getType() {
		return type;
	}

	public short getDurability() {
		return damage;
	}

	public ItemMeta getItemMeta() {
		if (meta != null) {
			return meta.clone();
		}
		return type == Material.SKULL_ITEM ? new Skull() : new Meta();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : itemMeta.clone();
		return true;
	}

	public boolean hasItemMeta() {
		// Any meta that has been set counts, even an empty one; Bukkit counts only meta that holds
		// data.
		return meta != null;
	}

	/**
	 * No equals is defined, so two stacks are equal only when they are the same object; Bukkit
	 * compares type, amount, durability and meta.
	 */
	@Override
	public ItemStack clone() {
		try {
			ItemStack copy = (ItemStack) super.clone();
			copy.meta = meta == null ? null : meta.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	private static class Meta implements ItemMeta {

		private String displayName;
		private List<String> lore;

		@Override
		public void setDisplayName(String name) {
			displayName = name;
		}

		@Override
		public String getDisplayName() {
			return displayName;
		}

		@Override
		public void setLore(List<String> lore) {
			this.lore = lore == null ? null : new ArrayList<>(lore);
		}

		@Override
		public List<String> getLore() {
			return lore == null ? null : new ArrayList<>(lore);
		}

		@Override
		public Meta clone() {
			try {
				return (Meta) super.clone();
			} catch (CloneNotSupportedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * The head's owner and texture live in its profile, which plug-ins also set by reflection.
	 */
	private static class Skull extends Meta implements SkullMeta {

		private GameProfile profile;

		@Override
		public boolean setOwner(String owner) {
			profile = new GameProfile(null, owner);
			return true;
		}

		@Override
		public String getOwner() {
			return profile == null ? null : profile.getName();
		}
	}
}
