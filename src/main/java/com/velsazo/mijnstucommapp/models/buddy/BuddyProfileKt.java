/*
 * Reports whether a profile's status reads INACTIVE in any letter case; a null status gives false.
 */
package com.velsazo.mijnstucommapp.models.buddy;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class BuddyProfileKt {
    public static final boolean isInactive(BuddyProfile profile) {
        Intrinsics.checkNotNullParameter(profile, "<this>");
        return StringsKt.equals(profile.getStatus(), "INACTIVE", true);
    }
}
