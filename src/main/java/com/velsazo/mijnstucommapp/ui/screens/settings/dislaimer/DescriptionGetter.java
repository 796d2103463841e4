/*
 * Exposes Content.getDescription() as a Kotlin property reference with one shared instance, so it
 * can be passed as a function from a Content to its description.
 */
package com.velsazo.mijnstucommapp.ui.screens.settings.dislaimer;

import com.velsazo.mijnstucommapp.models.content.Content;

import kotlin.jvm.internal.PropertyReference1Impl;

// Property reference to Content.getDescription()
final class DescriptionGetter extends PropertyReference1Impl {
    public static final DescriptionGetter INSTANCE = new DescriptionGetter();

    DescriptionGetter() {
        super(Content.class, "description", "getDescription()Ljava/lang/String;", 0);
    }

    @Override
    public Object get(Object receiver) {
        // A receiver that is not a Content throws ClassCastException.
        return ((Content) receiver).getDescription();
    }
}
