/*
 * Supplies FormatDurationUseCase by passing the application Context from its provider to
 * Other.INSTANCE.provideFormatDurationUseCase. A null result throws instead of being injected.
 */
package com.lanrano.app.injection;

import android.content.Context;

import com.lanrano.app.usecases.FormatDurationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Other_ProvideFormatDurationUseCaseFactory implements Factory<FormatDurationUseCase> {
  private final Provider<Context> appContextProvider;

  public Other_ProvideFormatDurationUseCaseFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public FormatDurationUseCase get() {
    // The Context is fetched on each call, so every get() builds its use case from whatever the
    // provider returns at that moment.
    return provideFormatDurationUseCase(appContextProvider.get());
  }

  public static Other_ProvideFormatDurationUseCaseFactory create(
      Provider<Context> appContextProvider) {
    return new Other_ProvideFormatDurationUseCaseFactory(appContextProvider);
  }

  public static FormatDurationUseCase provideFormatDurationUseCase(Context appContext) {
    return Preconditions.checkNotNullFromProvides(Other.INSTANCE.provideFormatDurationUseCase(appContext));
  }
}
