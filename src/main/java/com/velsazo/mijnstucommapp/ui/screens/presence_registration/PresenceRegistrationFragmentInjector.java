package com.velsazo.mijnstucommapp.ui.screens.presence_registration;

/**
 * Injector of the presence registration fragment, which is not in the code. The fragment
 * component implements it (ScreenComponent lists it). No Hilt base in the code casts to it, so it
 * declares no inject method.
 */
public interface PresenceRegistrationFragmentInjector {
}
