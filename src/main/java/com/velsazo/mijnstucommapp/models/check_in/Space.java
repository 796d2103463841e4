package com.velsazo.mijnstucommapp.models.check_in;

/**
 * A space that students check in to, as the backend sends it.
 */
public final class Space {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
