/*
 * Supplies UploadMediaUseCase by passing the application Context from its provider to
 * Other.INSTANCE.provideUploadMediaUseCase. A null result throws a NullPointerException instead of
 * being injected.
 */
package com.lanrano.app.injection;

import android.content.Context;

import com.lanrano.app.usecases.UploadMediaUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Other_ProvideUploadMediaUseCaseFactory implements Factory<UploadMediaUseCase> {
  private final Provider<Context> appContextProvider;

  public Other_ProvideUploadMediaUseCaseFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public UploadMediaUseCase get() {
    // The Context is requested from the provider on every get(), never cached in this factory.
    return provideUploadMediaUseCase(appContextProvider.get());
  }

  public static Other_ProvideUploadMediaUseCaseFactory create(
      Provider<Context> appContextProvider) {
    return new Other_ProvideUploadMediaUseCaseFactory(appContextProvider);
  }

  public static UploadMediaUseCase provideUploadMediaUseCase(Context appContext) {
    return Preconditions.checkNotNullFromProvides(Other.INSTANCE.provideUploadMediaUseCase(appContext));
  }
}
