/*
 * A config module placeholder that reports itself as empty and has no name, description,
 * attributes or child modules.
 */
package com.velsazo.mijnstucommapp.models.config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class EmptyModule implements ConfigModule {

    @Override
    public List<String> visibility() {
        // This is a one-element list holding a fixed string, not an empty list.
        return CollectionsKt.listOf("non-existent-visibility");
    }

    @Override
    public Map<String,Object> attributes() {
        // Each call returns a new mutable map, so changes a caller makes do not carry over to the
        // next call.
        return new HashMap<>();
    }

    @Override
    public String contentDescription() {
        return "";
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public List<EmptyModule> modules() {
        return CollectionsKt.emptyList();
    }

    @Override
    public String name() {
        return "";
    }
}
