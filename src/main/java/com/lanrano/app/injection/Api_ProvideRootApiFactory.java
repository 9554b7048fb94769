/*
 * Supplies RootApi by taking a Retrofit instance from its provider and passing it to
 * Api.INSTANCE.provideRootApi. A null result throws rather than being injected.
 */
package com.lanrano.app.injection;

import com.lanrano.app.api.apis.RootApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class Api_ProvideRootApiFactory implements Factory<RootApi> {
  private final Provider<Retrofit> retrofitProvider;

  public Api_ProvideRootApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RootApi get() {
    // Retrofit is resolved again on each get(); only the provider is stored.
    return provideRootApi(retrofitProvider.get());
  }

  public static Api_ProvideRootApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new Api_ProvideRootApiFactory(retrofitProvider);
  }

  public static RootApi provideRootApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(Api.INSTANCE.provideRootApi(retrofit));
  }
}
