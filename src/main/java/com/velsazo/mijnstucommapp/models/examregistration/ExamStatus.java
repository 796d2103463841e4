package com.velsazo.mijnstucommapp.models.examregistration;

import java.io.Serializable;

/**
 * The registration status of an exam as a number: 0 none, 1 unable to register, 2 open,
 * 3 registered, 4 pending registration, 5 pending deregistration.
 */
public final class ExamStatus implements Serializable {

    private int code;

    public final int getCode() {
        return this.code;
    }
}
