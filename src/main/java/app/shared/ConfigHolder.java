/*
 * Mutable holder pairing a ConfigModel with a name, exposed both as public fields and through
 * getters and setters; the no-argument constructor leaves both null until they are set.
 */
package app.shared;

import com.sydevan.me.data.model.ConfigModel;

public class ConfigHolder {

    public ConfigModel config ;
    public String name;


    public ConfigHolder() {
    }

    public ConfigHolder(ConfigModel config, String name) {
        this.config = config;
        this.name = name;
    }

    public ConfigModel getConfigModel() {
        return config;
    }

    public String getName() {
        return name;
    }

    public void setConfig(ConfigModel config) {
        this.config = config;
    }

    public void setName(String name) {
        this.name = name;
    }
}
