package com.velsazo.mijnstucommapp.models.campus_map;

import java.io.Serializable;

/**
 * One floor of a campus map building, from the config: title is the name of a string resource,
 * image the address of the floor's map image.
 */
public final class Floor implements Serializable {
    private String title;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
