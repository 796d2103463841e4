/*
 * A zero-arity Kotlin function, exposed as one INSTANCE, that returns a new
 * StudyProgressRepository on each invoke. StudyProgressDetailViewModel wraps it in LazyKt.lazy so
 * the repository is created on first use.
 */
package com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail;

import app.repository.StudyProgressRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StudyProgressProviderSupplier extends Lambda<StudyProgressRepository> implements Function0<StudyProgressRepository> {
  public static final StudyProgressProviderSupplier INSTANCE = new StudyProgressProviderSupplier();

  StudyProgressProviderSupplier() {
    super(0);
  }

  @Override
  public final StudyProgressRepository invoke() {
    return new StudyProgressRepository();
  }
}
