package com.velsazo.mijnstucommapp.ui.shared;

import androidx.lifecycle.e_2;
import androidx.lifecycle.f_2;
import androidx.lifecycle.r_2;
import androidx.lifecycle.w_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import md.Unit;

import pc.Tracker;

import app.system.AppContextProvider;

import yd.Function1;

import zd.Intrinsics;

/**
 * Process-wide singleton observer. The prefixes and callbacks are held in static lists, so
 * whatever is registered stays for the life of the process and is shared by every owner this
 * observes.
 */
public final class LanguageChangeDetector implements f_2 {
    private static final List<String> registeredPrefixes = new ArrayList<>();
    private static final List<Function1<String, Unit>> languageCallbacks = new ArrayList<>();
    private static final w_2<String> lastLanguage = new w_2<>();

    public static final LanguageChangeDetector INSTANCE = new LanguageChangeDetector();

    private LanguageChangeDetector() {}

    private void reloadPrefixes() {
        for (String str : registeredPrefixes) {
            Tracker.getInstance().invalidate(str);
        }
    }

    /**
     * Duplicates are ignored, and this returns true whether the prefix was just added or was
     * already present.
     */
    public final boolean addPrefix(String prefix) {
        Intrinsics.f(prefix, "prefix");
        List<String> list = registeredPrefixes;
        if (list.contains(prefix)) {
            return true;
        }
        return list.add(prefix);
    }

    /**
     * Unlike addPrefix, this returns false for a callback already in the list, so each callback
     * runs once per language change.
     */
    public final boolean addCallback(Function1<? super String, Unit> callback) {
        Intrinsics.f(callback, "callback");
        List<Function1<String, Unit>> list = languageCallbacks;
        if (list.contains(callback)) {
            return false;
        }
        return list.add((Function1<String, Unit>) callback);
    }

    // Notifies the callbacks only when the app language differs from the last one seen.
    public final void checkLanguage() {
        String language = AppContextProvider.Companion.getLanguage();
        w_2<String> liveData = lastLanguage;
        String previous = liveData.e();
        // The first check has no previous value, so it always counts as a change and the callbacks
        // fire on the first start.
        if (previous == null || !Intrinsics.areEqual(previous, language)) {
            // Prefixes are invalidated before the new language is stored and before any callback
            // runs.
            reloadPrefixes();
            liveData.n(language);
            Iterator<Function1<String, Unit>> it = languageCallbacks.iterator();
            while (it.hasNext()) {
                it.next().invoke(language);
            }
        }
    }

    @Override
    public void onStart(r_2 owner) {
        Intrinsics.f(owner, "owner");
        // Every onStart of an observed owner runs the check, so a language changed elsewhere is
        // picked up on return.
        checkLanguage();
    }

    @Override
    public void a(r_2 owner) {
        e_2.a(this, owner);
    }

    @Override
    public void onDestroy(r_2 owner) {
        e_2.b(this, owner);
    }

    @Override
    public void onPause(r_2 owner) {
        e_2.c(this, owner);
    }

    @Override
    public void onResume(r_2 owner) {
        e_2.d(this, owner);
    }

    @Override
    public void onStop(r_2 owner) {
        e_2.f(this, owner);
    }
}
