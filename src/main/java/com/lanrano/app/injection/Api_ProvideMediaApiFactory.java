/*
 * Dagger factory for MediaApi: get() takes a Retrofit from the injected provider and passes it to
 * Api.provideMediaApi. The static create() and provideMediaApi let component code either keep a
 * factory instance or call the module method directly.
 */
package com.lanrano.app.injection;

import com.lanrano.app.api.apis.MediaApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class Api_ProvideMediaApiFactory implements Factory<MediaApi> {
  private final Provider<Retrofit> retrofitProvider;

  public Api_ProvideMediaApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MediaApi get() {
    // A Retrofit is requested on every get(); whether it is shared depends on how the provider
    // passed to the constructor is scoped.
    return provideMediaApi(retrofitProvider.get());
  }

  public static Api_ProvideMediaApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new Api_ProvideMediaApiFactory(retrofitProvider);
  }

  public static MediaApi provideMediaApi(Retrofit retrofit) {
    // A null MediaApi from the module throws here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(Api.INSTANCE.provideMediaApi(retrofit));
  }
}
