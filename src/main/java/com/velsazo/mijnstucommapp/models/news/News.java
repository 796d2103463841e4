/*
 * Models one news item as a serializable record. Gson's SerializedName maps the JSON keys
 * updated_at, highlight and categories onto fields with different names. Identity rests on the
 * numeric id alone: equals and hashCode ignore every other field. So two items with the same id
 * but different text are equal and take a single slot in a hash set or map. The class has getters
 * but no setters.
 */
package com.velsazo.mijnstucommapp.models.news;

import java.io.Serializable;
import java.util.Arrays;

import com.google.gson.annotations.SerializedName;

/**
 * A single news item
 **/

public class News implements Serializable
{
    private int id;
    private final String title;
    private final String subTitle;
    private String description;
    private String imageUrl;
    private String datePublished;

    @SerializedName("updated_at")
    private String dateUpdated;

    private String author;

    @SerializedName("highlight")
    private boolean isHighlighted;

    @SerializedName("categories")
    private String[] category;

    private String url;

    /**
     * title and subTitle are final, so they must be assigned here; they start empty rather than
     * null.
     */
    public News() {
        title = "";
        subTitle = "";
    }

    /**
     * Only the id goes into the hash, matching equals. The hash is the id itself.
     */
    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also accepts subclasses, and a null argument fails the check and gives false.
        if (o instanceof News) {
            if (((News) o).id == this.id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Getters of the different fields
     * **/

    final public String[] getCategory() {
        // Returns the stored array itself, so changes a caller makes to it show up in this item.
        return this.category;
    }

    final public String getDatePublished() {
        return this.datePublished;
    }

    final public String getDateUpdated() {
        return this.dateUpdated;
    }

    final public String getDescription() {
        return this.description;
    }

    final public int getId() {
        return this.id;
    }

    final public String getImageUrl() {
        return this.imageUrl;
    }

    final public String getSubTitle() {
        return this.subTitle;
    }

    final public String getTitle() {
        return this.title;
    }

    final public String getUrl() {
        return this.url;
    }

    final public boolean isHighlighted() {
        return this.isHighlighted;
    }
}
