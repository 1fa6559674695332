package de.valnerex.clan;

import Command.ClanClass;

import Listener.ClanListener;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
  
  public void onDisable()
  {
    System.out.println("[DevClan] wurde Deaktiviert");
  }
  public void onEnable()
  {
    System.out.println("[DevClan] wurde Aktiviert");
    // Each name gets its own executor, so the invite map is not shared between them. Both commands
    // must be declared, since getCommand returns null otherwise.
    getCommand("c").setExecutor(new ClanClass(this));
    getCommand("=").setExecutor(new ClanClass(this));
    getServer().getPluginManager().registerEvents(new ClanListener(this), this);
}
}
