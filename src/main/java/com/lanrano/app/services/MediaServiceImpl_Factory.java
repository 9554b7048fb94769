/*
 * Builds a MediaServiceImpl by calling its constructor with a MediaApi and the application
 * Context, both taken from their providers on every get().
 */
package com.lanrano.app.services;

import android.content.Context;

import com.lanrano.app.api.apis.MediaApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaServiceImpl_Factory implements Factory<MediaServiceImpl> {
  private final Provider<MediaApi> mediaApiProvider;

  private final Provider<Context> appContextProvider;

  public MediaServiceImpl_Factory(Provider<MediaApi> mediaApiProvider,
      Provider<Context> appContextProvider) {
    this.mediaApiProvider = mediaApiProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public MediaServiceImpl get() {
    // The MediaApi is resolved first, then the Context, following Java's left-to-right argument
    // order. Each call returns a new service.
    return newInstance(mediaApiProvider.get(), appContextProvider.get());
  }

  public static MediaServiceImpl_Factory create(Provider<MediaApi> mediaApiProvider,
      Provider<Context> appContextProvider) {
    return new MediaServiceImpl_Factory(mediaApiProvider, appContextProvider);
  }

  public static MediaServiceImpl newInstance(MediaApi mediaApi, Context appContext) {
    // Does no null check, unlike the module-backed factories, because a constructor cannot yield
    // null.
    return new MediaServiceImpl(mediaApi, appContext);
  }
}
