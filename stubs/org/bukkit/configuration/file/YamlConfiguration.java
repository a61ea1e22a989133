// Stand-in for the Bukkit API, not part of the plug-in: reads YAML with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** A file that is missing or can't be read gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            // Malformed YAML throws here; Bukkit logs it and returns an empty configuration.
            Object loaded = new Yaml().load(reader);
            if (loaded instanceof Map<?, ?> map) {
                config.root = map;
            }
        } catch (IOException e) {
            // left empty
        }
        return config;
    }
}
