/*
 * Supplies Moshi to Dagger by calling Api.INSTANCE.provideMoshi and throwing if it returns null.
 * No inputs are needed, so every create() call hands back the same factory object.
 */
package com.lanrano.app.injection;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Api_ProvideMoshiFactory implements Factory<Moshi> {
  @Override
  public Moshi get() {
    // Nothing is cached here: each get() calls the module method again.
    return provideMoshi();
  }

  public static Api_ProvideMoshiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Moshi provideMoshi() {
    return Preconditions.checkNotNullFromProvides(Api.INSTANCE.provideMoshi());
  }

  private static final class InstanceHolder {
    private static final Api_ProvideMoshiFactory INSTANCE = new Api_ProvideMoshiFactory();
  }
}
