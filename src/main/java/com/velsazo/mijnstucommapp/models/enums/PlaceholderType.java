package com.velsazo.mijnstucommapp.models.enums;

/**
 * What a list screen shows in place of its content: the no-internet text, the no-data text, or
 * nothing (DONT_SHOW, when there is content to show).
 */
public enum PlaceholderType {
    NO_INTERNET,
    NO_DATA,
    DONT_SHOW
}
