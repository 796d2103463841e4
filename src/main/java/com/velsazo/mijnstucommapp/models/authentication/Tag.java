package com.velsazo.mijnstucommapp.models.authentication;

import java.util.Collections;
import java.util.List;

/**
 * A tag of the user info: a type with its values. Each value becomes a "type=value" visibility
 * entry of the user (see LoginRepository.saveUserInfo).
 */
public final class Tag {
    private String type;
    private List<String> values;

    public String getType() {
        return type;
    }

    /** An absent list reads as empty. */
    public List<String> getValues() {
        return values != null ? values : Collections.<String>emptyList();
    }
}
