package com.velsazo.mijnstucommapp.models.user;

/**
 * The barcode of a library card: the value it encodes and its symbology (for example
 * "CODE_128").
 */
public final class Barcode {
    private String value;
    private String type;

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
