package com.velsazo.mijnstucommapp.models.talent;

import java.io.Serializable;
import java.util.Objects;

/**
 * An id with its name, as the talent backend sends and takes a contact type or an appointment
 * preference.
 */
public final class IDName implements Serializable {
    private final int id;
    private final String name;

    public IDName(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The id. */
    public int component1() {
        return id;
    }

    public String component2() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IDName)) return false;
        IDName other = (IDName) o;
        return id == other.id && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }
}
