/*
 * Stores clans and their members in one YAML file under plugins/AMDS and runs the clan command
 * against it. The static cfg is shared with other classes, and every change is written through
 * reload, which saves the file and then reads it back. Membership is found by scanning all
 * "users.<name>.clan" keys, not from a member list kept per clan. onCommand checks rights first,
 * then acts on the first argument, and keeps pending invites in memory until the invited player
 * accepts.
 */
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
	 * Loaded once when the class initializes, and read and written by all static helpers and by
	 * the listener.
	 */
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(new File("plugins/AMDS", "clans.yml"));

	public static boolean isLeader(String name) {
		boolean r = false;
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
	 * Scans every key, so the cost grows with the whole file. A key such as "users.bob.clan" keeps
	 * the text between the six-character prefix and the five-character suffix, giving "bob". The
	 * clan name is compared without case, while clan keys keep the case they were created with.
	 */
	public static List<String> getAllUsers(String name) {
		List<String> list = new ArrayList<String>();
		for(String s : cfg.getKeys(true)) {
			if(s.startsWith("users.") && s.endsWith(".clan") && cfg.getString(s).equalsIgnoreCase(name)) {
				list.add(s.substring(6, s.length() - 5).toLowerCase());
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
	 * Writes the in-memory config to disk and then loads it again from the same file. Failures are
	 * only printed, so callers carry on with what is in memory.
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
	
	/**
	 * Maps each invited player to the name of the inviting clan; it lives only in memory, so
	 * pending invites are lost when the plugin stops.
	 */
	HashMap<Player, String> invite = new HashMap<Player, String>();
	/**
	 * Rows have the form "name:kills:deaths:ratio". The comparator is used reversed, so the
	 * highest ratio comes first, e.g. "b:5:0:5" sorts before "a:6:3:2.0".
	 */
	Comparator<String> comp = new Comparator<String>() {
		// Orders entries by the fourth colon-separated field
		@Override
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
	};

 public boolean onCommand(CommandSender sender, Command command, String label, String[] args) 
  {
		Player p = (Player) sender;
		String name = p.getName().toLowerCase();
		String clan = getClan(name);
		String sub = args.length > 0 ? args[0].toLowerCase() : "";
		String t = args.length > 1 ? args[1].toLowerCase() : null;
		String msg;
		// Invite, kick, promote and delete need the leader, but mods may also invite and kick. A
		// mod running "promote" is refused here, while the same mod running "kick" falls through
		// to the handlers below.
		if(sub.matches("invite|kick|promote|delete") && !(isLeader(name) || sub.matches("invite|kick") && isMod(name))) {
			msg = "Dazu hast du keine Rechte";
		} else if(sub.equals("create") && args.length > 2) {
			if(clan != null) {
				msg = "Du bist schon in einem Clan";
			} else if(!getAllUsers(args[1]).isEmpty()) {
				msg = "Den Clan gibt es schon";
			} else {
				cfg.set("clans." + args[1] + ".tag", args[2]);
				cfg.set("clans." + args[1] + ".leader", List.of(name));
				cfg.set("users." + name + ".clan", args[1]);
				invite.remove(p);
				reload();
				msg = "Clan " + args[1] + " erstellt";
			}
		} else if(sub.equals("invite") && t != null) {
			Player target = plugin.getServer().getPlayer(t);
			if(target == null || getClan(t) != null) {
				msg = t + " ist nicht online oder schon in einem Clan";
			} else {
				invite.put(target, clan);
				target.sendMessage("Einladung in den Clan " + clan + ": /c accept");
				msg = t + " wurde eingeladen";
			}
		} else if(sub.equals("accept")) {
			if(!invite.containsKey(p)) {
				msg = "Du hast keine Einladung";
			} else {
				cfg.set("users." + name + ".clan", invite.remove(p));
				reload();
				msg = "Du bist dem Clan beigetreten";
			}
		} else if(sub.equals("leave") || sub.matches("kick|promote") && t != null) {
			t = sub.equals("leave") ? name : t;
			if(!getAllUsers(clan).contains(t)) {
				msg = clan == null ? "Du bist in keinem Clan" : t + " ist nicht in deinem Clan";
			} else if(isLeader(t) && !sub.equals("promote")) {
				msg = "Der Leader kann nur /c delete";
			} else {
				// Removed first, so a mod is listed once.
				List<String> mods = cfg.getStringList("clans." + clan + ".mods");
				mods.remove(t);
				if(sub.equals("promote")) {
					mods.add(t);
				} else {
					cfg.set("users." + t + ".clan", null);
				}
				cfg.set("clans." + clan + ".mods", mods);
				reload();
				msg = t + (sub.equals("promote") ? " ist jetzt Mod" : " ist nicht mehr im Clan");
			}
		} else if(sub.equals("delete")) {
			for(String u : getAllUsers(clan)) {
				cfg.set("users." + u + ".clan", null);
			}
			cfg.set("clans." + clan, null);
			// Drops pending invites that point to the deleted clan, so they can no longer be
			// accepted.
			invite.values().removeIf(clan::equals);
			reload();
			msg = "Den Clan " + clan + " gibt es nicht mehr";
		} else if(sub.equals("info")) {
			// Uses args[1] in its original case, because clan keys keep the case given at create.
			String c = t != null ? args[1] : clan;
			msg = getClanTag(c) == null ? "Den Clan gibt es nicht" : "Clan " + c + " [" + getClanTag(c) + "] Leader: " + cfg.getStringList("clans." + c + ".leader")
					+ " Mods: " + cfg.getStringList("clans." + c + ".mods") + " Mitglieder: " + getAllUsers(c);
		} else if(sub.equals("top")) {
			List<String> top = new ArrayList<>();
			for(String s : cfg.getKeys(true)) {
				if(s.startsWith("clans.") && s.endsWith(".tag")) {
					// Removing the six-character prefix and the four-character suffix from
					// "clans.X.tag" leaves the clan name X.
					String c = s.substring(6, s.length() - 4);
					int k = 0, d = 0;
					for(String u : getAllUsers(c)) {
						k += cfg.getInt("users." + u + ".kills");
						d += cfg.getInt("users." + u + ".deaths");
					}
					// With zero deaths the ratio is the kill count, which avoids dividing by zero;
					// 6 kills and 3 deaths give 2.0.
					top.add(c + ":" + k + ":" + d + ":" + (d == 0 ? k : (double) k / d));
				}
			}
			top.sort(comp.reversed());
			msg = "Top Clans (Name:Kills:Tode:K/D)\n" + String.join("\n", top.subList(0, Math.min(10, top.size())));
		} else {
			msg = "/" + label + " create <Name> <Tag>, invite|kick|promote <Spieler>, accept, leave, delete, info [Clan], top";
		}
		p.sendMessage(msg);
		return true;
	}
}
