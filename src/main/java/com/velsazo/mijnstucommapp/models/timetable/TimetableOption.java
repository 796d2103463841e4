package com.velsazo.mijnstucommapp.models.timetable;

import java.io.Serializable;
import java.util.Objects;

/**
 * One option of a timetable subscription (POST timetable/options), and an enabled option kept in
 * {@link Subscription}. Equal when id and name are equal, like a Kotlin data class; component1 and
 * component2 let Kotlin destructure it as (id, name).
 */
public final class TimetableOption implements Serializable {
    private final String id;
    private final String name;

    public TimetableOption(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String component1() {
        return id;
    }

    public String component2() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimetableOption)) {
            return false;
        }
        TimetableOption option = (TimetableOption) other;
        return Objects.equals(id, option.id) && Objects.equals(name, option.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }

    @Override
    public String toString() {
        return "TimetableOption(id=" + id + ", name=" + name + ")";
    }
}
