// Stand-in for Bukkit's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.List;
import java.util.Map;

public class FileConfiguration {

    private final Map<String, Object> values;

    public FileConfiguration(Map<String, Object> values) {
        this.values = values;
    }

    public String getString(String path) {
        return (String) values.get(path);
    }

    public List<String> getStringList(String path) {
        return (List<String>) values.get(path);
    }

    /**
     * A missing key throws here, where Bukkit's getInt gives 0.
     */
    public int getInt(String path) {
        return (int) values.get(path);
    }
}
