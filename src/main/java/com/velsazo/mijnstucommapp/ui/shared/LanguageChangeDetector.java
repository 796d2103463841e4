/*
 * Keeps a process-wide record of the app language and reacts when it changes. Callers register
 * tracker prefixes and callbacks. Each start of an observed lifecycle compares the current
 * language with the last one stored. When they differ, or nothing is stored yet, every registered
 * prefix is invalidated through the tracker, the new language is stored, and each callback
 * receives it in registration order. All state sits in static lists and a LiveData, so every owner
 * observing INSTANCE shares the same registrations.
 */
package com.velsazo.mijnstucommapp.ui.shared;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import app.tracking.Tracker;

import app.system.AppContextProvider;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageChangeDetector implements DefaultLifecycleObserver {
    /**
     * Nothing in this class removes entries, so prefixes and callbacks stay registered for the
     * life of the process.
     */
    private static final List<String> registeredPrefixes = new ArrayList<>();
    private static final List<Function1<String, Unit>> languageCallbacks = new ArrayList<>();
    private static final MutableLiveData<String> lastLanguage = new MutableLiveData<>();

    public static final LanguageChangeDetector INSTANCE = new LanguageChangeDetector();

    private LanguageChangeDetector() {}

    private void reloadPrefixes() {
        for (String str : registeredPrefixes) {
            Tracker.getInstance().invalidate(str);
        }
    }

    /**
     * A prefix that is already present returns true without being added again, so the result
     * cannot tell a new registration from a duplicate.
     */
    public final boolean addPrefix(String prefix) {
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        List<String> list = registeredPrefixes;
        if (list.contains(prefix)) {
            return true;
        }
        return list.add(prefix);
    }

    /**
     * Unlike addPrefix, a callback already in the list makes this return false, judged by the
     * function object's own equals.
     */
    public final boolean addCallback(Function1<? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        List<Function1<String, Unit>> list = languageCallbacks;
        if (list.contains(callback)) {
            return false;
        }
        return list.add((Function1<String, Unit>) callback);
    }

    // Notifies the callbacks only when the app language differs from the last one seen.
    public final void checkLanguage() {
        String language = AppContextProvider.Companion.getLanguage();
        MutableLiveData<String> liveData = lastLanguage;
        String previous = liveData.getValue();
        // The null check covers the first call, which therefore always invalidates and notifies.
        if (previous == null || !Intrinsics.areEqual(previous, language)) {
            reloadPrefixes();
            // LiveData.setValue must run on the main thread, which lifecycle callbacks such as
            // onStart provide.
            liveData.setValue(language);
            Iterator<Function1<String, Unit>> it = languageCallbacks.iterator();
            // Callbacks must not register further callbacks while this loop runs, since the
            // ArrayList iterator would then fail.
            while (it.hasNext()) {
                it.next().invoke(language);
            }
        }
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        checkLanguage();
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
