/* Stand-in for Bukkit's YamlConfiguration: a configuration loaded from YAML with snakeyaml. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {
	public YamlConfiguration() {
		super(new LinkedHashMap<>());
	}

	public void load(File file) throws IOException {
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			load(reader);
		}
	}

	public void load(Reader reader) throws IOException {
		Object root = new Yaml().load(reader);
		// A top level that is not a map gives an IOException in this stub, where Bukkit throws
		// InvalidConfigurationException.
		if (root != null && !(root instanceof Map)) throw new IOException("The top level is not a map.");
		map = root == null ? new LinkedHashMap<>() : (Map<?, ?>) root;
	}

	public void setDefaults(ConfigurationSection defaults) {
		this.defaults = defaults;
	}
}
