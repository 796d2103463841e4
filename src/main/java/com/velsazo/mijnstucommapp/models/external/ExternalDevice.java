package com.velsazo.mijnstucommapp.models.external;

/**
 * An external access the student has handed out (GET user/external-access): a device of, for
 * example, a parent, under the name the student gave it. The id addresses it for rename (PUT) and
 * removal (DELETE).
 */
public final class ExternalDevice {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
