/*
 * Supplies the OkHttpClient to Dagger by giving Api.INSTANCE.provideOkHttpClient lazy handles to
 * the Authenticator and the Retrofit instance instead of the objects themselves. A null result is
 * rejected with an exception.
 */
package com.lanrano.app.injection;

import com.lanrano.app.services.Authenticator;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class Api_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<Retrofit> retrofitProvider;

  public Api_ProvideOkHttpClientFactory(Provider<Authenticator> authenticatorProvider,
      Provider<Retrofit> retrofitProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each get() wraps both providers in fresh DoubleCheck lazies. Neither dependency is created
    // until the module calls Lazy.get() on it, and each is created at most once per client built.
    return provideOkHttpClient(DoubleCheck.lazy(authenticatorProvider), DoubleCheck.lazy(retrofitProvider));
  }

  public static Api_ProvideOkHttpClientFactory create(Provider<Authenticator> authenticatorProvider,
      Provider<Retrofit> retrofitProvider) {
    return new Api_ProvideOkHttpClientFactory(authenticatorProvider, retrofitProvider);
  }

  public static OkHttpClient provideOkHttpClient(Lazy<Authenticator> authenticator,
      Lazy<Retrofit> retrofit) {
    // Public and static so callers holding ready-made Lazy values can skip the factory, with the
    // same null check applied.
    return Preconditions.checkNotNullFromProvides(Api.INSTANCE.provideOkHttpClient(authenticator, retrofit));
  }
}
