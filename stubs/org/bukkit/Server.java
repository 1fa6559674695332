// Stand-in for the Minecraft server and its plug-in manager: loads the plug-in of plugin.yml and turns
// each typed line into a command or an event (README.md). A player is online once a line names him.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.*;

public class Server {
	public static Server server;
	public final Map<String, Command> commands = new HashMap<>();
	final Map<String, Player> players = new HashMap<>();
	final List<Listener> listeners = new ArrayList<>();

	/**
	 * Returns the server itself, whereas Bukkit returns a separate PluginManager.
	 */
	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Calls each public handler whose first parameter fits, with no priority order or
	 * ignoreCancelled check, unlike Bukkit.
	 */
	void callEvent(Object event) throws Exception {
		for (Listener listener : listeners) {
			for (Method m : listener.getClass().getMethods()) {
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
					m.invoke(listener, event);
				}
			}
		}
	}

	/**
	 * Matches only the whole name ignoring case, whereas Bukkit's getPlayer also matches a name
	 * prefix.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public static void main(String[] args) throws Exception {
		server = new Server();
		Map<String, Map<String, ?>> yml = new org.yaml.snakeyaml.Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		yml.get("commands").keySet().forEach(name -> server.commands.put(name, new Command()));
		JavaPlugin plugin = (JavaPlugin) Class.forName("" + yml.get("main")).getConstructor().newInstance();
		plugin.onEnable();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			try {
				server.run(in.nextLine().split(" +"));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		plugin.onDisable();
	}

	void run(String[] w) throws Exception {
		Player[] p = Arrays.stream(w).map(name -> players.computeIfAbsent(name.toLowerCase(), k -> new Player(name))).toArray(Player[]::new);
		if (w[0].equals("kill")) {
			p[1].killer = w.length > 2 ? p[2] : null;
			callEvent(new PlayerDeathEvent(p[1]));
		} else if (w[0].equals("hit")) {
			EntityDamageByEntityEvent e = new EntityDamageByEntityEvent(p[1], p[2], new boolean[1]);
			callEvent(e);
			System.out.println("cancelled: " + e.cancelled()[0]);
		} else if (w[0].equals("splash")) {
			List<PotionEffect> effects = Arrays.stream(w[2].split(",")).map(s -> s.split(":"))
					.map(f -> new PotionEffect(PotionEffectType.valueOf(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]))).toList();
			PotionSplashEvent e = new PotionSplashEvent(new ThrownPotion(p[1], effects), new LinkedHashMap<>());
			for (int i = 3; i < w.length; i++) {
				e.setIntensity(p[i], 1);
			}
			callEvent(e);
			e.intensities().forEach((t, i) -> System.out.println(((Player) t).getName() + " " + i));
		} else {
			String label = w[1].substring(1);
			Command c = commands.get(label);
			c.executor.onCommand(p[0], c, label, Arrays.copyOfRange(w, 2, w.length));
		}
	}
}
