/*
 * Supplies ProjectApi by taking a Retrofit instance from its provider and passing it to
 * Api.INSTANCE.provideProjectApi. A null result throws a NullPointerException and is never
 * injected.
 */
package com.lanrano.app.injection;

import com.lanrano.app.api.apis.ProjectApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class Api_ProvideProjectApiFactory implements Factory<ProjectApi> {
  private final Provider<Retrofit> retrofitProvider;

  public Api_ProvideProjectApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProjectApi get() {
    // Retrofit is requested from the provider on every get() call, not once when the factory is
    // built.
    return provideProjectApi(retrofitProvider.get());
  }

  public static Api_ProvideProjectApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new Api_ProvideProjectApiFactory(retrofitProvider);
  }

  public static ProjectApi provideProjectApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(Api.INSTANCE.provideProjectApi(retrofit));
  }
}
