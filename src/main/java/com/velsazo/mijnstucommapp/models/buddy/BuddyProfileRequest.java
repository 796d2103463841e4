package com.velsazo.mijnstucommapp.models.buddy;

/**
 * What the buddy profile form sends (POST or PUT buddy/profile, as multipart parts): the fields the
 * user filled in, the current picture's URL (kept on update) and the path of a new picture to
 * upload (null or blank for none).
 */
public final class BuddyProfileRequest {
    private final String name;
    private final String email;
    private final String telephone;
    private final String education;
    private final String hobbies;
    private final String comments;
    private final String imageUrl;
    private final String attachment;

    public BuddyProfileRequest(String name, String email, String telephone, String education, String hobbies,
                               String comments, String imageUrl, String attachment) {
        this.name = name;
        this.email = email;
        this.telephone = telephone;
        this.education = education;
        this.hobbies = hobbies;
        this.comments = comments;
        this.imageUrl = imageUrl;
        this.attachment = attachment;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getEducation() {
        return education;
    }

    public String getHobbies() {
        return hobbies;
    }

    public String getComments() {
        return comments;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAttachment() {
        return attachment;
    }
}
