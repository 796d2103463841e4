package com.velsazo.mijnstucommapp.models.jobs.contact_me;

/**
 * The outcome of asking to be contacted about a vacancy. NOT_SEND until a request has finished.
 */
public enum ContactRequestResult {
    NOT_SEND,
    SUCCESS,
    ERROR
}
