package com.velsazo.mijnstucommapp.models.buddy;

import java.io.Serializable;

/**
 * A buddy a starting student can connect to (GET buddy, buddy/me): its id and profile. Passed to
 * the buddy screens as the argument "BUDDY".
 */
public final class Buddy implements Serializable {
    private int id;
    private BuddyProfile profile;

    public int getId() {
        return id;
    }

    public BuddyProfile getProfile() {
        return profile;
    }
}
