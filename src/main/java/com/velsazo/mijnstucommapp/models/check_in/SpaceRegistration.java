package com.velsazo.mijnstucommapp.models.check_in;

/**
 * A check-in of the user in a space, as the backend sends it; status is the backend's text for
 * its state.
 */
public final class SpaceRegistration {
    private long id;
    private Space space;
    private String status;

    public long getId() {
        return id;
    }

    public Space getSpace() {
        return space;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
