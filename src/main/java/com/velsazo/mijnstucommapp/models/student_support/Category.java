/*
 * Categories are equal only when id and name both match, and hashCode uses the same two fields, so
 * they compare by value in lists and hash-based collections.
 */
package com.velsazo.mijnstucommapp.models.student_support;

import java.util.Objects;

/**
 * A category a support ticket can be filed under (GET support/categories).
 */
public final class Category {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Category)) return false;
        Category other = (Category) o;
        return id == other.id && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }
}
