package com.velsazo.mijnstucommapp.models.config;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A module as config.json serves it, read by Gson. Every field may be left out of the JSON: a
 * missing list or map reads as empty and a missing text as "".
 */
public final class Module implements ConfigModule {

    @SerializedName("name")
    private String name;

    @SerializedName("visibility")
    private List<String> visibility;

    @SerializedName("content_description")
    private String contentDescription;

    @SerializedName("attributes")
    private Map<String, Object> attributes;

    @SerializedName("modules")
    private List<Module> modules;

    @Override
    public List<String> visibility() {
        return visibility != null ? visibility : Collections.<String>emptyList();
    }

    @Override
    public Map<String, Object> attributes() {
        return attributes != null ? attributes : Collections.<String, Object>emptyMap();
    }

    @Override
    public String contentDescription() {
        return contentDescription != null ? contentDescription : "";
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public List<Module> modules() {
        return modules != null ? modules : Collections.<Module>emptyList();
    }

    @Override
    public String name() {
        return name != null ? name : "";
    }
}
