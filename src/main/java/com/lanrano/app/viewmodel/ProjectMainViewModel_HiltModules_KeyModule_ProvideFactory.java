/*
 * Serves the ProjectMainViewModel key string as a Dagger Factory: get and the static provide both
 * call KeyModule.provide, and create returns a single shared instance held in InstanceHolder.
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
public final class ProjectMainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProjectMainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the provide method yields null, instead of passing null on as a key.
    return Preconditions.checkNotNullFromProvides(ProjectMainViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Created only when InstanceHolder is first touched, which happens in create.
     */
    private static final ProjectMainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProjectMainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
