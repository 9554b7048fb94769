/*
 * Supplies the SharedPreferences that hold authentication data. It asks
 * AuthPreferencesModule.INSTANCE to open them from a Context, which is taken from the provider
 * each time get() runs. A null result throws a NullPointerException instead of reaching the graph.
 */
package com.lanrano.app.injection;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthPreferencesModule_ProvideAuthSharedPrefsFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public AuthPreferencesModule_ProvideAuthSharedPrefsFactory(Provider<Context> contextProvider) {
    // Only the provider is stored, so no Context is requested while the factory is being built.
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideAuthSharedPrefs(contextProvider.get());
  }

  public static AuthPreferencesModule_ProvideAuthSharedPrefsFactory create(
      Provider<Context> contextProvider) {
    return new AuthPreferencesModule_ProvideAuthSharedPrefsFactory(contextProvider);
  }

  public static SharedPreferences provideAuthSharedPrefs(Context context) {
    return Preconditions.checkNotNullFromProvides(AuthPreferencesModule.INSTANCE.provideAuthSharedPrefs(context));
  }
}
