// Stand-in for the Bukkit/Spigot 1.8 API.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/**
 * A command declared in plugin.yml. Without an executor of its own, the plug-in answers it; when the
 * answer is false, the sender gets the usage text, one message a line.
 */
public final class PluginCommand extends Command {

	private final String usage;
	private final Plugin owner;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage, Plugin owner) {
		super(name);
		this.usage = usage;
		this.owner = owner;
		this.executor = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor == null ? owner : executor;
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean success = executor.onCommand(sender, this, label, args);
		if (!success) {
			for (String line : usage.replace("<command>", label).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return success;
	}
}
