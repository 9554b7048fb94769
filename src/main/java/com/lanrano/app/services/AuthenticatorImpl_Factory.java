/*
 * Builds an AuthenticatorImpl by calling its constructor with an AuthApi and an AuthStore, both
 * fetched from their providers on each get().
 */
package com.lanrano.app.services;

import com.lanrano.app.api.apis.AuthApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticatorImpl_Factory implements Factory<AuthenticatorImpl> {
  private final Provider<AuthApi> authApiProvider;

  private final Provider<AuthStore> authStoreProvider;

  public AuthenticatorImpl_Factory(Provider<AuthApi> authApiProvider,
      Provider<AuthStore> authStoreProvider) {
    this.authApiProvider = authApiProvider;
    this.authStoreProvider = authStoreProvider;
  }

  @Override
  public AuthenticatorImpl get() {
    // Java evaluates arguments left to right, so AuthApi is resolved before AuthStore. If the
    // first provider throws, the second is never asked.
    return newInstance(authApiProvider.get(), authStoreProvider.get());
  }

  public static AuthenticatorImpl_Factory create(Provider<AuthApi> authApiProvider,
      Provider<AuthStore> authStoreProvider) {
    return new AuthenticatorImpl_Factory(authApiProvider, authStoreProvider);
  }

  public static AuthenticatorImpl newInstance(AuthApi authApi, AuthStore authStore) {
    // Usable without a provider graph, for example to pass hand-built collaborators directly.
    return new AuthenticatorImpl(authApi, authStore);
  }
}
