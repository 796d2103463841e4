package com.velsazo.mijnstucommapp.models.config;

import java.util.List;
import java.util.Map;

/**
 * One module of the remote config: a named part of the app (a screen, a menu entry, a settings
 * item) with the visibility values that may see it, its attributes and the modules nested in it.
 * {@link Module} is a module served in config.json; {@link EmptyModule} stands in for one that is
 * missing.
 */
public interface ConfigModule {

    /** The visibility values (roles, tags) that see this module; empty means everyone. */
    List<String> visibility();

    /** The module's settings by key; values are as Gson reads JSON (String, Double, Boolean, List, Map). */
    Map<String, Object> attributes();

    String contentDescription();

    /** True for the stand-in of a missing module. */
    boolean isEmpty();

    /** The modules nested in this one, in config order (menu entries, settings items, tabs). */
    List<? extends ConfigModule> modules();

    String name();
}
