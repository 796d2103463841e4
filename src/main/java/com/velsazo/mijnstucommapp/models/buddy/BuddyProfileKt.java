package com.velsazo.mijnstucommapp.models.buddy;

import he.h_2;

import zd.m_2;

public final class BuddyProfileKt {
    /**
     * Whether a profile is inactive depends only on its status string.
     */
    public static final boolean isInactive(BuddyProfile profile) {
        m_2.f(profile, "<this>");
        return h_2.r(profile.getStatus(), "INACTIVE", true);
    }
}
