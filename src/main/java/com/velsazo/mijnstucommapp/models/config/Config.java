package com.velsazo.mijnstucommapp.models.config;

import java.util.Map;

/**
 * The remote config: the modules of config.json by name.
 */
public final class Config {

    private final Map<String, Module> modules;

    public Config(Map<String, Module> modules) {
        this.modules = modules;
    }

    public Map<String, Module> getModules() {
        return modules;
    }

    /** The module with the given name, or null when the config has none. */
    public Module getModule(String name) {
        return modules.get(name);
    }
}
