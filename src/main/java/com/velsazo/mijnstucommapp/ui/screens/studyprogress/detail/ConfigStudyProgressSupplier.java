/*
 * A zero-arity Kotlin function, shared as one INSTANCE, that builds a new
 * ConfigProviderStudyProgress on each invoke. StudyProgressDetailViewModel passes it to
 * LazyKt.lazy, so that config provider is only created when first needed.
 */
package com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderStudyProgress;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConfigStudyProgressSupplier extends Lambda<ConfigProviderStudyProgress> implements Function0<ConfigProviderStudyProgress> {
  public static final ConfigStudyProgressSupplier INSTANCE = new ConfigStudyProgressSupplier();

  ConfigStudyProgressSupplier() {
    super(0);
  }

  @Override
  public final ConfigProviderStudyProgress invoke() {
    return new ConfigProviderStudyProgress();
  }
}
