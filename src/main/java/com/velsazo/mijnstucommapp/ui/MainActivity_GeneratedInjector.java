package com.velsazo.mijnstucommapp.ui;

/**
 * Injects MainActivity; BaseHiltActivity casts the activity component to it.
 */
public interface MainActivity_GeneratedInjector {
    void injectMainActivity(MainActivity mainActivity);
}
