package com.velsazo.mijnstucommapp.models.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The student's library cards (GET user/cards/library-card); the card screen shows the first.
 */
public final class LibraryCards {
    @SerializedName("library_cards")
    private List<LibraryCard> libraryCards;

    public List<LibraryCard> getLibraryCards() {
        return libraryCards;
    }
}
