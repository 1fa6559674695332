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
    // Both names share one executor, so an invite sent with /c can be accepted with /=. Both commands
    // must be declared, since getCommand returns null otherwise.
    ClanClass clan = new ClanClass(this);
    getCommand("c").setExecutor(clan);
    getCommand("=").setExecutor(clan);
    getServer().getPluginManager().registerEvents(new ClanListener(this), this);
}
}
