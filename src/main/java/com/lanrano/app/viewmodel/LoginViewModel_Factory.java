/*
 * Builds LoginViewModel objects for Dagger: get asks the stored Authenticator Provider for a value
 * and passes it to newInstance, which calls the constructor directly.
 */
package com.lanrano.app.viewmodel;

import com.lanrano.app.services.Authenticator;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<Authenticator> authenticatorProvider;

  public LoginViewModel_Factory(Provider<Authenticator> authenticatorProvider) {
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public LoginViewModel get() {
    // The Provider is queried again on every call, so whether two view models share one
    // Authenticator depends on how that Provider is scoped.
    return newInstance(authenticatorProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<Authenticator> authenticatorProvider) {
    return new LoginViewModel_Factory(authenticatorProvider);
  }

  public static LoginViewModel newInstance(Authenticator authenticator) {
    return new LoginViewModel(authenticator);
  }
}
