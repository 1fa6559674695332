// Stand-in for Bukkit's Player: messages go to the console.
package org.bukkit.entity;

public class Player implements LivingEntity, org.bukkit.command.CommandSender {
	final String name;
	public Player killer;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Player getKiller() {
		return killer;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
