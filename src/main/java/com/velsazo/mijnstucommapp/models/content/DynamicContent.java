package com.velsazo.mijnstucommapp.models.content;

import java.util.List;
import java.util.Objects;

/**
 * One content of a dynamic content page (GET content/dynamic?pageId=): its title and items. A page
 * with several contents lets the user pick one from a dropdown.
 */
public final class DynamicContent {
    private String title;
    private List<DynamicContentItem> items;

    public String getTitle() {
        return title;
    }

    public List<DynamicContentItem> getItems() {
        return items;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DynamicContent)) return false;
        DynamicContent other = (DynamicContent) o;
        return Objects.equals(title, other.title) && Objects.equals(items, other.items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, items);
    }
}
