package com.velsazo.mijnstucommapp.models.student_support;

/**
 * The ticket being reported, sent as multipart parts of POST support/issues: title, description,
 * the category id (as text) and the path of an attached picture. Every value starts as "" and an
 * empty attachment means none.
 */
public final class IssueRequestModel {
    private String title = "";
    private String description = "";
    private String categoryId = "";
    private String attachment = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }
}
