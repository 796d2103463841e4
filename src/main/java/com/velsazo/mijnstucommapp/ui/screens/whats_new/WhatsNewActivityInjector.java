package com.velsazo.mijnstucommapp.ui.screens.whats_new;

/**
 * Injector of WhatsNewActivity. The activity component implements it (ScreenComponentBase lists
 * it). No Hilt base in the code casts to it, so it declares no inject method.
 */
public interface WhatsNewActivityInjector {
}
