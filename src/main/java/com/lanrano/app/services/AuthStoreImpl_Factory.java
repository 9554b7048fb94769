/*
 * Builds an AuthStoreImpl by calling its constructor directly with SharedPreferences taken from
 * the provider on each get(). No null check is needed because a constructor cannot return null.
 */
package com.lanrano.app.services;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthStoreImpl_Factory implements Factory<AuthStoreImpl> {
  private final Provider<SharedPreferences> authPrefsProvider;

  public AuthStoreImpl_Factory(Provider<SharedPreferences> authPrefsProvider) {
    this.authPrefsProvider = authPrefsProvider;
  }

  @Override
  public AuthStoreImpl get() {
    // Every call creates a new AuthStoreImpl.
    return newInstance(authPrefsProvider.get());
  }

  public static AuthStoreImpl_Factory create(Provider<SharedPreferences> authPrefsProvider) {
    return new AuthStoreImpl_Factory(authPrefsProvider);
  }

  public static AuthStoreImpl newInstance(SharedPreferences authPrefs) {
    return new AuthStoreImpl(authPrefs);
  }
}
