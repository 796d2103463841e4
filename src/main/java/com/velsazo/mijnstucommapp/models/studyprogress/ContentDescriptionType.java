package com.velsazo.mijnstucommapp.models.studyprogress;

/**
 * Which spoken label of a study progress page is asked for.
 */
public enum ContentDescriptionType {
    ACHIEVED_ECS,
    AVERAGE_RESULT,
    ACCOMPLISHED_PERCENTAGE,
    DROPDOWN_ITEM,
    DROP_DOWN
}
