package com.velsazo.mijnstucommapp.ui.screens.student_card.main;

/**
 * Injector of the student card fragment. The fragment component implements it (ScreenComponent
 * lists it). No Hilt base in the code casts to it, so it declares no inject method.
 */
public interface StudentCardFragmentInjector {
}
