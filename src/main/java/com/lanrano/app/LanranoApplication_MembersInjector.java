/*
 * Fills the application's injected worker-factory field. injectMembers asks the held provider for
 * a HiltWorkerFactory and passes it to the static injectWorkerFactory, which assigns it. The
 * provider is read only at injection time, so the instance each call receives depends on the
 * provider's scope.
 */
package com.lanrano.app;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class LanranoApplication_MembersInjector implements MembersInjector<LanranoApplication> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public LanranoApplication_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<LanranoApplication> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new LanranoApplication_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(LanranoApplication instance) {
    // The provider is queried here, once per injection, not in the constructor.
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  /**
   * Writes the lateinit property's backing field, which Kotlin makes public like its setter.
   */
  @InjectedFieldSignature("com.lanrano.app.LanranoApplication.workerFactory")
  public static void injectWorkerFactory(LanranoApplication instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
