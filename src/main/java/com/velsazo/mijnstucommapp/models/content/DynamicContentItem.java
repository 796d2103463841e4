package com.velsazo.mijnstucommapp.models.content;

import java.util.Objects;

/**
 * One item of a dynamic content: its type ("heading", "subheading", "text", "image", "address",
 * "mailto", "url", "page", "phone", "whatsapp_button"), the text or image it shows, and the link
 * it opens (an address, URL, number or the id of a child page).
 */
public final class DynamicContentItem {
    private String type;
    private String content;
    private String link;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DynamicContentItem)) return false;
        DynamicContentItem other = (DynamicContentItem) o;
        return Objects.equals(type, other.type) && Objects.equals(content, other.content)
                && Objects.equals(link, other.link);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, content, link);
    }
}
