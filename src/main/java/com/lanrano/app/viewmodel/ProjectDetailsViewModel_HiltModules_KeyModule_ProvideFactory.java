/*
 * Dagger factory for the String returned by
 * ProjectDetailsViewModel_HiltModules.KeyModule.provide(). It keeps no state, so create() returns
 * one shared instance, and get() forwards to the static provide().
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
public final class ProjectDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProjectDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // checkNotNullFromProvides throws if the module method returns null, so no null string reaches
  // the component.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ProjectDetailsViewModel_HiltModules.KeyModule.provide());
  }

  // The nested holder defers building the shared instance until create() first reads it.
  private static final class InstanceHolder {
    private static final ProjectDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProjectDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
