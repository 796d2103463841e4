package com.velsazo.mijnstucommapp.models.enums;

/**
 * Where a network {@code app.data.Resource} stands: the call is still LOADING, or its RESPONSE
 * (an answer or a failure) has arrived.
 */
public enum Status {
    LOADING,
    RESPONSE
}
