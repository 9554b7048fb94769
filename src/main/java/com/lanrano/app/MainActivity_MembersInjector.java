/*
 * Sets the activity's injected authenticator. injectMembers takes an Authenticator from the held
 * provider and passes it to the static injectAuthenticator, which writes the field. The provider
 * is read only when injectMembers runs, so the instance comes from whatever scope backs it.
 */
package com.lanrano.app;

import com.lanrano.app.services.Authenticator;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Authenticator> authenticatorProvider;

  public MainActivity_MembersInjector(Provider<Authenticator> authenticatorProvider) {
    this.authenticatorProvider = authenticatorProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<Authenticator> authenticatorProvider) {
    return new MainActivity_MembersInjector(authenticatorProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A fresh get() runs on each injection; reuse across calls depends on the provider.
    injectAuthenticator(instance, authenticatorProvider.get());
  }

  /**
   * Writes the lateinit property's backing field, which Kotlin makes public like its setter.
   */
  @InjectedFieldSignature("com.lanrano.app.MainActivity.authenticator")
  public static void injectAuthenticator(MainActivity instance, Authenticator authenticator) {
    instance.authenticator = authenticator;
  }
}
