/*
 * Declares the four component types and their parent-child layout. The class bodies are empty, so
 * every method comes from the interfaces they implement, and the nested classes of the SingletonC
 * implementation supply those methods. Each Builder interface is what a parent hands out, so a
 * child is always created through its parent: singleton to retained, and retained to activity. The
 * view-model component is built from the activity component's methods, yet it holds only the
 * singleton and retained parents.
 */
package com.lanrano.app;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.lanrano.app.injection.Api;
import com.lanrano.app.injection.AppModule;
import com.lanrano.app.injection.AuthPreferencesModule;
import com.lanrano.app.injection.Other;
import com.lanrano.app.viewmodel.LoginViewModel_HiltModules;
import com.lanrano.app.viewmodel.MediaGalleryViewModel_HiltModules;
import com.lanrano.app.viewmodel.ProjectDetailsViewModel_HiltModules;
import com.lanrano.app.viewmodel.ProjectMainViewModel_HiltModules;
import com.lanrano.app.viewmodel.ProjectProgressViewModel_HiltModules;
import com.lanrano.app.viewmodel.ProjectsViewModel_HiltModules;
import com.lanrano.app.workers.UploadMediaWorker_HiltModule;

import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * The app's component tree as Hilt 2.50 lays it out: SingletonC > ActivityRetainedC > ActivityC,
 * and ActivityRetainedC > ViewModelC. Each component implements the entry-point interfaces that
 * hilt-android's runtime looks up with EntryPoints.get(), plus GeneratedComponent, which that
 * lookup checks first. DaggerLanranoApplication_HiltComponents_SingletonC implements them by hand
 * (no annotation processor runs in this build); the annotations here only record the modules.
 * Fragment, view and service components are left out: the app has no such entry points.
 */
public final class LanranoApplication_HiltComponents {
  /**
   * Private, because this class only namespaces the component types and is never instantiated.
   */
  private LanranoApplication_HiltComponents() {
  }

  /**
   * Listing a module here does not by itself wire it. Its bindings take effect only where
   * SingletonCImpl.initialize() creates providers for them, so this list and that method must
   * change together.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          Api.class,
          AppModule.class,
          AuthPreferencesModule.class,
          Other.class,
          HiltWrapper_WorkerFactoryModule.class,
          UploadMediaWorker_HiltModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements LanranoApplication_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Holds only the lifecycle module. ActivityRetainedCImpl provides that one binding, scoped per
   * retained component through DoubleCheck.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // ActivityRetainedCBuilder implements this interface. Its one setter, savedStateHandleHolder,
    // is required before build().
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * The KeyModules here feed getViewModelKeys(), and the default-factories module backs
   * getHiltInternalFactoryFactory(). Adding a view model means adding its KeyModule here and its
   * key to that set.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MediaGalleryViewModel_HiltModules.KeyModule.class,
          ProjectDetailsViewModel_HiltModules.KeyModule.class,
          ProjectMainViewModel_HiltModules.KeyModule.class,
          ProjectProgressViewModel_HiltModules.KeyModule.class,
          ProjectsViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      ActivityComponent,
      GeneratedComponent {
    // ActivityCBuilder implements this interface, and build() fails unless activity(Activity) was
    // called first.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * The BindsModules here pair one-to-one with the KeyModules in ActivityC. Each view model
   * appears once in each list, and getHiltViewModelMap() holds the matching provider for each.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MediaGalleryViewModel_HiltModules.BindsModule.class,
          ProjectDetailsViewModel_HiltModules.BindsModule.class,
          ProjectMainViewModel_HiltModules.BindsModule.class,
          ProjectProgressViewModel_HiltModules.BindsModule.class,
          ProjectsViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      ViewModelComponent,
      GeneratedComponent {
    // ViewModelCBuilder implements this interface. Both savedStateHandle and viewModelLifecycle
    // must be set before build() will succeed.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }
}
