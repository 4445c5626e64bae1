/*
 * Makes a player-head item that shows a skin from a texture URL: a textures JSON naming the URL is
 * base64-encoded into a new GameProfile, which is placed in the head's meta.
 */
package de.fenvotro.donate.main;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Player heads textured with a skin from textures.minecraft.net.
 */
public class ItemSkulls {

	/**
	 * The texture goes into the meta's private profile field, as 1.8 offers no API for it.
	 */
	public static ItemStack getSkull(String url) {
		ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta meta = (SkullMeta) skull.getItemMeta();
		// A random id gives the profile an identity without a player name.
		GameProfile profile = new GameProfile(UUID.randomUUID(), null);
		String textures = "{\"textures\":{\"SKIN\":{\"url\":\"" + url + "\"}}}";
		profile.getProperties().put("textures", new Property("textures", Base64.getEncoder().encodeToString(textures.getBytes(StandardCharsets.UTF_8))));
		try {
			Field profileField = meta.getClass().getDeclaredField("profile");
			profileField.setAccessible(true);
			profileField.set(meta, profile);
		} catch (ReflectiveOperationException e) {
			// If reflection fails, the stack trace is printed and the head is returned without
			// texture.
			e.printStackTrace();
		}
		// Setting the meta back is what stores the profile on the item.
		skull.setItemMeta(meta);
		return skull;
	}

}
