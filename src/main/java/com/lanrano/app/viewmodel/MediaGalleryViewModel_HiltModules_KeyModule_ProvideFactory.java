/*
 * Supplies the MediaGalleryViewModel key string as a Dagger Factory: get and the static provide
 * both delegate to KeyModule.provide, and create always returns one shared instance.
 */
package com.lanrano.app.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MediaGalleryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MediaGalleryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide returns null, so callers never receive
    // a null key.
    return Preconditions.checkNotNullFromProvides(MediaGalleryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialized on first access from create, so the single instance is built
     * lazily.
     */
    private static final MediaGalleryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MediaGalleryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
