/* Stand-in for Bukkit's PluginDescriptionFile: what a plug-in's plugin.yml says. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream in) {
		yaml = new Yaml().load(in);
	}

	public String getName() {
		return String.valueOf(yaml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yaml.get("main"));
	}

	/** Returns "authors", or "author" as a list of one. */
	public List<String> getAuthors() {
		Object authors = yaml.getOrDefault("authors", yaml.get("author"));
		if (authors instanceof List<?> list) return list.stream().map(String::valueOf).toList();
		return authors == null ? List.of() : List.of(authors.toString());
	}

	/** Returns each command's name with its keys (description, usage), in file order. */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		return (Map<String, Map<String, Object>>) yaml.getOrDefault("commands", Map.of());
	}
}
