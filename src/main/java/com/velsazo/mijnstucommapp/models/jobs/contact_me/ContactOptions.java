/*
 * Lists the ways a job contact can be made, each with a numeric id and a short label. It also
 * converts between options and their localized display text. translatedLabel looks up one string
 * resource per option, and fromTranslatedLabel reverses this by comparing the given text against
 * the same four resources. The two stay in step only while both use the same resource ids. Any
 * text that matches none of them maps to NO_CONTACT_OPTION_SELECTED.
 */
package com.velsazo.mijnstucommapp.models.jobs.contact_me;

import com.velsazo.rocnijmegen.R;

import kotlin.text.StringsKt;

import app.system.AppContextProvider;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ContactOptions {
    /**
     * The negative id and empty label set this apart from the four real options, which are
     * numbered 1 to 4.
     */
    NO_CONTACT_OPTION_SELECTED(-65, ""),
    TELEPHONE(1, "phone"),
    EMAIL(2, "email"),
    WHATS_APP(3, "whatsapp"),
    WEB_APPLY_LINK(4, "web");

    public static final Companion Companion = new Companion(null);

    private final int id;
    private final String iosLabel;

    public final String translatedLabel() {
        if (this == EMAIL) {
            return AppContextProvider.getString(R.string.jobs_detail_contact_email);
        } else if (this == WHATS_APP) {
            return AppContextProvider.getString(R.string.jobs_detail_contact_whatsapp);
        } else if (this == TELEPHONE) {
            return AppContextProvider.getString(R.string.jobs_detail_contact_call);
        } else {
            // NO_CONTACT_OPTION_SELECTED has no resource and falls through to an empty string.
            return this == WEB_APPLY_LINK ? AppContextProvider.getString(R.string.jobs_detail_contact_website) : "";
        }
    }

    private ContactOptions(int id, String iosLabel) {
        this.id = id;
        this.iosLabel = iosLabel;
    }

    public final int getId() {
        return this.id;
    }

    public final String getIosLabel() {
        return this.iosLabel;
    }

    public static final ContactOptions fromTranslatedLabel(CharSequence label) {
        return Companion.fromTranslatedLabel(label);
    }

    public static final class Companion {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ContactOptions fromTranslatedLabel(CharSequence label) {
            boolean isEmpty;
            // A null label and a zero-length label are both treated as empty.
            if (label != null && label.length() != 0) {
                isEmpty = false;
            } else {
                isEmpty = true;
            }

            if (isEmpty) {
                return NO_CONTACT_OPTION_SELECTED;
            } else if (StringsKt.contentEquals(label, AppContextProvider.getString(R.string.jobs_detail_contact_email))) {
                return EMAIL;
            } else if (StringsKt.contentEquals(label, AppContextProvider.getString(R.string.jobs_detail_contact_whatsapp))) {
                return WHATS_APP;
            } else if (StringsKt.contentEquals(label, AppContextProvider.getString(R.string.jobs_detail_contact_call))) {
                return TELEPHONE;
            } else {
                // A non-empty label that matches none of the four strings also gives
                // NO_CONTACT_OPTION_SELECTED.
                return StringsKt.contentEquals(label, AppContextProvider.getString(R.string.jobs_detail_contact_website)) ? WEB_APPLY_LINK : NO_CONTACT_OPTION_SELECTED;
            }
        }
    }
}
