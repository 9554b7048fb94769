/*
 * Registers LoginViewModel in Dagger multibindings under its fully qualified class name.
 * BindsModule adds it to a map of ViewModel, and KeyModule adds the same name to a set of strings.
 */
package com.lanrano.app.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the string key to LoginViewModel typed as ViewModel; the instance itself comes from
     * LoginViewModel's own binding.
     */
    @Binds
    @IntoMap
    @StringKey(
        "com.lanrano.app.viewmodel.LoginViewModel"
    )
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same literal as the map key above, so renaming must change both.
      return "com.lanrano.app.viewmodel.LoginViewModel";
    }
  }
}
