/*
 * Adds ProjectsViewModel to Dagger multibindings under its fully qualified class name, through a
 * ViewModel map entry in BindsModule and a string in KeyModule's set.
 */
package com.lanrano.app.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProjectsViewModel_HiltModules {
  private ProjectsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey(
        "com.lanrano.app.viewmodel.ProjectsViewModel"
    )
    public abstract ViewModel binds(ProjectsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same literal as the StringKey above; both must change together on a rename.
      return "com.lanrano.app.viewmodel.ProjectsViewModel";
    }
  }
}
