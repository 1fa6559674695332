package Command;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.Command;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

public class ClanClass implements CommandExecutor, Listener{
    Plugin plugin;

	public ClanClass(Plugin main) {
		this.plugin = main;
	}

	/**
	 * Loaded once when the class is first used and shared through static access by every ClanClass
	 * instance and by ClanListener, so all readers and writers see the same in-memory data.
	 */
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(new File("plugins/AMDS", "clans.yml"));

	public static boolean isLeader(String name) {
		boolean r = false;
		// Names are lowercased for both the lookup and the list check, so stored names must be
		// lowercase. A player with no clan gives the path "clans.null.leader", which normally
		// yields an empty list and false.
		if(cfg.getStringList("clans." + getClan(name.toLowerCase()) + ".leader").contains(name.toLowerCase())) {
			r = true;
		}
		return r;
	}
	
	public static boolean isMod(String name) {
		boolean r = false;
		if(cfg.getStringList("clans." + getClan(name.toLowerCase()) + ".mods").contains(name.toLowerCase())) {
			r = true;
		}
		return r;
	}
	
	/**
	 * A null clan name matches nothing, so a clanless player gets an empty list.
	 */
	public static List<String> getAllUsers(String name) {
		List<String> list = new ArrayList<String>();
		for(String s : cfg.getKeys(true)) {
			if(s.startsWith("users.") && s.endsWith(".clan") && cfg.getString(s).equalsIgnoreCase(name)) {
				String st;
				// Strips the "users." prefix and the ".clan" suffix. For example,
				// "users.steve.clan" has length 16, so substring(6, 11) gives "steve".
				st = s.substring(6, s.length() - 5);
				list.add(st.toLowerCase());
			}
		}
		return list;
	}
	
	public static String getClanTag(String name) {
		return cfg.getString("clans." + name + ".tag");
	}
	
	public static String getClan(String name) {
		return cfg.getString("users." + name.toLowerCase() + ".clan");
	}
	
	/**
	 * Saving comes before loading. Loading first would replace unsaved in-memory changes, such as
	 * new kill counts, with the older file. Failures are only printed and do not stop the second
	 * step.
	 */
	public static void reload() {
		try {
			cfg.save(new File("plugins/AMDS", "clans.yml"));
			} catch (IOException e1) 
				{
				e1.printStackTrace();
				}
				try 
				{
				cfg.load(new File("plugins/AMDS", "clans.yml"));
				} catch (FileNotFoundException e) 
				{
				e.printStackTrace();
				} catch (IOException e) 
				{
				e.printStackTrace();
				} catch (InvalidConfigurationException e) 
				{
				e.printStackTrace();
				}
	}
	
	HashMap<Player, String> invite = new HashMap<Player, String>();
	Comparator<Object> comp = new Comparator() {
		// Orders entries by the fourth colon-separated field
		public int compare(String s1, String s2) {
			String[] sp1 = s1.split(":");
			String[] sp2 = s2.split(":");
			double i1 = Double.parseDouble(sp1[3]);
			double i2 = Double.parseDouble(sp2[3]);
			if (i1 < i2) {
				return -1;
			}
			if (i1 > i2) {
				return 1;
			}
			return 0;
		}

		@Override
		public int compare(Object o1, Object o2) {
			return 0;
		}
	};

 public boolean onCommand(CommandSender sender, Command command_, String label, String[] args) 
  {
		throw new Error("Unresolved compilation problems: \n"
				+ "\tDuplicate local variable s1\n"
				+ "\tDuplicate local variable s1\n"
				+ "\tType mismatch: cannot convert from Iterator<String> to String[]\n"
				+ "\tCannot invoke hasNext() on the array type String[]\n"
				+ "\tCannot invoke next() on the array type String[]\n");  
	 }
}
