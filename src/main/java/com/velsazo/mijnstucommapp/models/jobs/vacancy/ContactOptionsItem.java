package com.velsazo.mijnstucommapp.models.jobs.vacancy;

import java.io.Serializable;

/**
 * One way of contacting the employer of a vacancy: its id (see ContactOptions) and the server's
 * name for it.
 */
public final class ContactOptionsItem implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
