/*
 * A zero-arity Kotlin function, shared as one INSTANCE, that builds a new ConfigProviderResults on
 * each invoke. StudyProgressDetailViewModel hands it to LazyKt.lazy, so the provider is created on
 * first use.
 */
package com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderResults;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConfigResultsSupplier extends Lambda<ConfigProviderResults> implements Function0<ConfigProviderResults> {
  public static final ConfigResultsSupplier INSTANCE = new ConfigResultsSupplier();

  ConfigResultsSupplier() {
    super(0);
  }

  @Override
  public final ConfigProviderResults invoke() {
    return new ConfigProviderResults();
  }
}
