package com.velsazo.mijnstucommapp.models.presenceregistration;

/**
 * The answer of POST presence: the id of the registered presence, used later to clear it
 * (PATCH presence/{presenceId}).
 */
public final class BeaconId {

    private String id;

    public final String getId() {
        return this.id;
    }
}
