package com.velsazo.mijnstucommapp.models.authentication;

/**
 * The version of the student backend, as GET version serves it (for example "1.41.0").
 */
public final class BackendVersion {
    private String version;

    public String getVersion() {
        return version;
    }
}
