package com.velsazo.mijnstucommapp.models.user;

/**
 * What the card screen has loaded: the student card and the library cards, each with whether its
 * last request failed. Filled in by StudentCardViewModel2 as the answers arrive.
 */
public final class CardsResponse {
    private StudentCard studentCard;
    private LibraryCards libraryCards;
    private boolean studentCardHasNetworkError;
    private boolean libraryCardHasNetworkError;

    public StudentCard getStudentCard() {
        return studentCard;
    }

    public void setStudentCard(StudentCard studentCard) {
        this.studentCard = studentCard;
    }

    public LibraryCards getLibraryCards() {
        return libraryCards;
    }

    public void setLibraryCards(LibraryCards libraryCards) {
        this.libraryCards = libraryCards;
    }

    public boolean getStudentCardHasNetworkError() {
        return studentCardHasNetworkError;
    }

    public void setStudentCardHasNetworkError(boolean studentCardHasNetworkError) {
        this.studentCardHasNetworkError = studentCardHasNetworkError;
    }

    public boolean getLibraryCardHasNetworkError() {
        return libraryCardHasNetworkError;
    }

    public void setLibraryCardHasNetworkError(boolean libraryCardHasNetworkError) {
        this.libraryCardHasNetworkError = libraryCardHasNetworkError;
    }

    /** Whether the last request for the student card or for the library cards failed. */
    public boolean containsNetworkError() {
        return studentCardHasNetworkError || libraryCardHasNetworkError;
    }
}
