// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import org.bukkit.Server;

public abstract class JavaPlugin implements org.bukkit.plugin.Plugin {
	public abstract void onEnable();

	public abstract void onDisable();

	public org.bukkit.command.Command getCommand(String name) {
		// Looks in one shared map, whereas Bukkit gives null for a command owned by another
		// plugin.
		return getServer().commands.get(name);
	}

	public Server getServer() {
		return Server.server;
	}
}
