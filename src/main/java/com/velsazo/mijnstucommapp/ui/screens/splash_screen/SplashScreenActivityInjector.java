package com.velsazo.mijnstucommapp.ui.screens.splash_screen;

/**
 * Injector of the splash screen activity. The activity component implements it
 * (ScreenComponentBase lists it). No Hilt base in the code casts to it, so it declares no inject
 * method.
 */
public interface SplashScreenActivityInjector {
}
