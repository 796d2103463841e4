package com.velsazo.mijnstucommapp.models.user;

import com.google.gson.annotations.SerializedName;

/**
 * One library card: the borrower id and the barcode to show at the library desk.
 */
public final class LibraryCard {
    @SerializedName("borrower_id")
    private String borrowerId;

    private Barcode barcode;

    public String getBorrowerId() {
        return borrowerId;
    }

    public Barcode getBarcode() {
        return barcode;
    }
}
