package com.velsazo.mijnstucommapp.models.campus_map;

import java.io.Serializable;
import java.util.List;

/**
 * A building of the campus map, from the config's "buildings" attribute: title and subtitle are
 * names of string resources; floors may be null.
 */
public final class Building implements Serializable {
    private String title;
    private String subtitle;
    private List<Floor> floors;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<Floor> getFloors() {
        return floors;
    }
}
