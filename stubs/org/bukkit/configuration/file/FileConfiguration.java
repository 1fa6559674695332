// Stand-in for Bukkit's FileConfiguration: dotted paths over nested maps, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	Map<String, Object> root = new LinkedHashMap<>();

	Object get(String path) {
		Object o = root;
		for (String key : path.split("\\.")) {
			o = o instanceof Map<?, ?> m ? m.get(key) : null;
		}
		return o;
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	public int getInt(String path) {
		return get(path) instanceof Number n ? n.intValue() : 0;
	}

	public List<String> getStringList(String path) {
		return new ArrayList<>(get(path) instanceof List<?> l ? (List<String>) l : List.of());
	}

	/** A null value removes the path. */
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> m = root;
		for (int i = 0; i < keys.length - 1; i++) {
			m = (Map<String, Object>) m.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
		}
		m.compute(keys[keys.length - 1], (k, v) -> value);
	}

	/**
	 * Ignores deep and always lists nested paths, whereas Bukkit lists only top-level keys when
	 * deep is false.
	 */
	public Set<String> getKeys(boolean deep) {
		return keys(root, "");
	}

	Set<String> keys(Map<?, ?> m, String prefix) {
		Set<String> keys = new LinkedHashSet<>();
		m.forEach((k, v) -> {
			keys.add(prefix + k);
			if (v instanceof Map<?, ?> section) {
				keys.addAll(keys(section, prefix + k + "."));
			}
		});
		return keys;
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		try (Reader r = new FileReader(file)) {
			root = Objects.requireNonNullElseGet(new Yaml().load(r), LinkedHashMap::new);
		} catch (RuntimeException e) {
			throw new InvalidConfigurationException();
		}
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		try (Writer w = new FileWriter(file)) {
			new Yaml().dump(root, w);
		}
	}
}
