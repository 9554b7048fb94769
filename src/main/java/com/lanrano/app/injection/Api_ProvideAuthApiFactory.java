/*
 * Dagger factory for AuthApi: get() takes a Retrofit from the injected provider and passes it to
 * Api.provideAuthApi. The static create() and provideAuthApi let component code either keep a
 * factory instance or call the module method without one.
 */
package com.lanrano.app.injection;

import com.lanrano.app.api.apis.AuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class Api_ProvideAuthApiFactory implements Factory<AuthApi> {
  private final Provider<Retrofit> retrofitProvider;

  public Api_ProvideAuthApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApi get() {
    // A Retrofit is requested on every get(); whether it is shared depends on how the provider
    // passed to the constructor is scoped.
    return provideAuthApi(retrofitProvider.get());
  }

  public static Api_ProvideAuthApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new Api_ProvideAuthApiFactory(retrofitProvider);
  }

  public static AuthApi provideAuthApi(Retrofit retrofit) {
    // A null AuthApi from the module throws here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(Api.INSTANCE.provideAuthApi(retrofit));
  }
}
