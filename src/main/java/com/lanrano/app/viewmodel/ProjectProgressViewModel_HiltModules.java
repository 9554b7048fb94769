/*
 * Registers ProjectProgressViewModel with Dagger multibindings under its fully qualified class
 * name, as a ViewModel map entry in BindsModule and as a string element in KeyModule's set.
 */
package com.lanrano.app.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProjectProgressViewModel_HiltModules {
  private ProjectProgressViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map entry uses the view model's own binding; both modules rely on one literal, so a
     * rename must change each.
     */
    @Binds
    @IntoMap
    @StringKey(
        "com.lanrano.app.viewmodel.ProjectProgressViewModel"
    )
    public abstract ViewModel binds(ProjectProgressViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.lanrano.app.viewmodel.ProjectProgressViewModel";
    }
  }
}
