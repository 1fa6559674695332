// Stand-in for Bukkit's YamlConfiguration.
package org.bukkit.configuration.file;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(java.io.File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (Exception e) {
			// A missing or broken file gives an empty configuration.
		}
		return config;
	}
}
