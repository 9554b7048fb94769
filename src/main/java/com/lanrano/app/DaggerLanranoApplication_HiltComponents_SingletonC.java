/*
 * Builds and holds the app's dependency graph. Builder takes the ApplicationContextModule, and
 * build() returns a SingletonCImpl whose constructor wires every application-wide provider.
 * Components form a chain: SingletonCImpl hands out ActivityRetainedCBuilder, each
 * ActivityRetainedCImpl hands out ActivityCBuilder, and ActivityCImpl hands out ViewModelCBuilder.
 * Each child keeps references to its parents and reads their provider fields directly, so a parent
 * must be fully constructed before any child is built. View models are reached through a map of
 * providers keyed by class name, and workers through a one-entry map given to HiltWorkerFactory.
 */
package com.lanrano.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;

import com.lanrano.app.api.apis.AuthApi;
import com.lanrano.app.api.apis.MediaApi;
import com.lanrano.app.api.apis.ProjectApi;
import com.lanrano.app.injection.Api_ProvideAuthApiFactory;
import com.lanrano.app.injection.Api_ProvideMediaApiFactory;
import com.lanrano.app.injection.Api_ProvideMoshiFactory;
import com.lanrano.app.injection.Api_ProvideOkHttpClientFactory;
import com.lanrano.app.injection.Api_ProvideProjectApiFactory;
import com.lanrano.app.injection.Api_ProvideRetrofitFactory;
import com.lanrano.app.injection.AuthPreferencesModule_ProvideAuthSharedPrefsFactory;
import com.lanrano.app.injection.Other_ProvideFormatDurationUseCaseFactory;
import com.lanrano.app.injection.Other_ProvideFormatFileSizeUseCaseFactory;
import com.lanrano.app.injection.Other_ProvideUploadMediaUseCaseFactory;
import com.lanrano.app.services.AuthStore;
import com.lanrano.app.services.AuthStoreImpl_Factory;
import com.lanrano.app.services.Authenticator;
import com.lanrano.app.services.AuthenticatorImpl_Factory;
import com.lanrano.app.services.MediaService;
import com.lanrano.app.services.MediaServiceImpl_Factory;
import com.lanrano.app.services.ProjectService;
import com.lanrano.app.services.ProjectServiceImpl_Factory;
import com.lanrano.app.usecases.FormatDurationUseCase;
import com.lanrano.app.usecases.FormatFileSizeUseCase;
import com.lanrano.app.usecases.UploadMediaUseCase;
import com.lanrano.app.viewmodel.LoginViewModel;
import com.lanrano.app.viewmodel.LoginViewModel_Factory;
import com.lanrano.app.viewmodel.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lanrano.app.viewmodel.MediaGalleryViewModel;
import com.lanrano.app.viewmodel.MediaGalleryViewModel_Factory;
import com.lanrano.app.viewmodel.MediaGalleryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lanrano.app.viewmodel.ProjectDetailsViewModel;
import com.lanrano.app.viewmodel.ProjectDetailsViewModel_Factory;
import com.lanrano.app.viewmodel.ProjectDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lanrano.app.viewmodel.ProjectMainViewModel;
import com.lanrano.app.viewmodel.ProjectMainViewModel_Factory;
import com.lanrano.app.viewmodel.ProjectMainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lanrano.app.viewmodel.ProjectProgressViewModel;
import com.lanrano.app.viewmodel.ProjectProgressViewModel_Factory;
import com.lanrano.app.viewmodel.ProjectProgressViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lanrano.app.viewmodel.ProjectsViewModel;
import com.lanrano.app.viewmodel.ProjectsViewModel_Factory;
import com.lanrano.app.viewmodel.ProjectsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.lanrano.app.workers.UploadMediaWorker_AssistedFactory;
import com.lanrano.app.workers.UploadMediaWorker_AssistedFactory_Impl;
import com.lanrano.app.workers.UploadMediaWorker_Factory;
import com.squareup.moshi.Moshi;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The app's Dagger component, written by hand in the shape Dagger 2.50 gives Hilt's
 * SingletonC (no annotation processor runs in this build). Singleton bindings are each made once,
 * through DoubleCheck; the activity-retained, activity and view-model components are nested
 * implementations created through their builders by hilt-android's runtime.
 *
 * Bindings: the application Context (@ApplicationContext) and Application come from
 * ApplicationContextModule; Api, AppModule (@Binds), AuthPreferencesModule and Other give
 * the singletons;
 * UploadMediaWorker_HiltModule and hilt-work's WorkerFactoryModule give HiltWorkerFactory; the
 * six view models are keyed by class name in the view-model component, and their names form the
 * key set in the activity component. RootApi and UnsuccessfulResponseParser are bound by the
 * modules but injected nowhere, so, as Dagger would, this component does not build them.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerLanranoApplication_HiltComponents_SingletonC {
  // Private, so builder() is the only way to obtain a component.
  private DaggerLanranoApplication_HiltComponents_SingletonC() {
  }

  // Returns a fresh Builder on each call; Hilt_LanranoApplication's component supplier is the
  // caller shown.
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * This is the only input the singleton graph takes. Every Context and Application binding
     * reads it, so build() refuses to run without it.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // checkNotNull rejects a null module here, so the failure happens at the setter rather than
      // later, inside the graph.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public LanranoApplication_HiltComponents.SingletonC build() {
      // If the setter was never called, this throws IllegalStateException naming
      // ApplicationContextModule. No partial component is returned.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // The caller sees only the abstract SingletonC type. The constructor has already run
      // initialize(), so every provider field is set when this returns.
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Creates activity-retained components. Each one it builds is given the same singleton parent,
  // so all of them share the application-wide instances.
  private static final class ActivityRetainedCBuilder implements LanranoApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    /**
     * This is required by build(). ActivityRetainedCImpl receives it, but its initialize() does
     * not store it.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public LanranoApplication_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // Each call makes a new ActivityRetainedCImpl, and nothing in this class caches it. Whether
      // a retained component outlives a configuration change depends on the caller that keeps it.
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Creates per-activity components. It carries both parents, so an activity component can reach
  // singleton providers and retained-scope state without lookups.
  private static final class ActivityCBuilder implements LanranoApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The activity must be set before build(), but ActivityCImpl does not keep it, because no
     * binding in this graph asks for an Activity.
     */
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public LanranoApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Creates view-model components. The two ActivityCImpl methods that return this builder both
  // pass the same singleton and retained parents. As a result, view models of one retained scope
  // share those parents, and not the activity component.
  private static final class ViewModelCBuilder implements LanranoApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Both this field and viewModelLifecycle are required. build() checks them in this order, so
     * if neither is set, the SavedStateHandle error is the one thrown.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // The setters only overwrite fields. A builder that is reused keeps its last values until
      // they are replaced, and each build() reads whatever values are current.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public LanranoApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Both values are passed to ViewModelCImpl, but only the SavedStateHandle reaches any view
      // model. The lifecycle is not stored.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * One per view-model creation (HiltViewModelFactory builds it with the entry's SavedStateHandle).
   * Every provider makes a new view model; ViewModelProvider keeps the one it stores.
   */
  private static final class ViewModelCImpl extends LanranoApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Wraps the handle passed to this component, so each get() returns that same object. Only
     * ProjectProgressViewModel's factory is given it.
     */
    private Provider<SavedStateHandle> savedStateHandleProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MediaGalleryViewModel> mediaGalleryViewModelProvider;

    private Provider<ProjectDetailsViewModel> projectDetailsViewModelProvider;

    private Provider<ProjectMainViewModel> projectMainViewModelProvider;

    private Provider<ProjectProgressViewModel> projectProgressViewModelProvider;

    private Provider<ProjectsViewModel> projectsViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // The providers are set in the constructor, so getHiltViewModelMap() never sees null fields.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unused")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // This must come before the view-model factories, because ProjectProgressViewModel_Factory
      // captures the field's value at creation. Moving it below would hand that factory null.
      this.savedStateHandleProvider = InstanceFactory.create(savedStateHandleParam);
      // None of the view-model providers is DoubleCheck-wrapped, so each get() builds a new view
      // model. Their dependencies come from the singleton's scoped providers, so every view model
      // shares one Authenticator, ProjectService, MediaService and set of use cases.
      this.loginViewModelProvider = LoginViewModel_Factory.create(singletonCImpl.provideAuthenticationServiceProvider);
      this.mediaGalleryViewModelProvider = MediaGalleryViewModel_Factory.create(singletonCImpl.provideMediaServiceProvider, singletonCImpl.provideUploadMediaUseCaseProvider);
      this.projectDetailsViewModelProvider = ProjectDetailsViewModel_Factory.create(singletonCImpl.provideFormatFileSizeUseCaseProvider, singletonCImpl.provideFormatDurationUseCaseProvider);
      this.projectMainViewModelProvider = ProjectMainViewModel_Factory.create(singletonCImpl.provideProjectServiceProvider);
      this.projectProgressViewModelProvider = ProjectProgressViewModel_Factory.create(singletonCImpl.provideProjectServiceProvider, singletonCImpl.provideUploadMediaUseCaseProvider, singletonCImpl.provideApplicationProvider, savedStateHandleProvider);
      this.projectsViewModelProvider = ProjectsViewModel_Factory.create(singletonCImpl.provideProjectServiceProvider);
    }

    /**
     * Keys are the @StringKey values of the *_HiltModules.BindsModule bindings: the view models'
     * class names, which hilt-android 2.50's HiltViewModelFactory looks up.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // newMapBuilder(6) sizes the map for exactly these six entries. The raw Provider casts are
      // needed because the map's value type is Provider<ViewModel>, while each field holds a
      // Provider of one subtype.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(6)
          .put("com.lanrano.app.viewmodel.LoginViewModel", (Provider) loginViewModelProvider)
          .put("com.lanrano.app.viewmodel.MediaGalleryViewModel", (Provider) mediaGalleryViewModelProvider)
          .put("com.lanrano.app.viewmodel.ProjectDetailsViewModel", (Provider) projectDetailsViewModelProvider)
          .put("com.lanrano.app.viewmodel.ProjectMainViewModel", (Provider) projectMainViewModelProvider)
          .put("com.lanrano.app.viewmodel.ProjectProgressViewModel", (Provider) projectProgressViewModelProvider)
          .put("com.lanrano.app.viewmodel.ProjectsViewModel", (Provider) projectsViewModelProvider)
          .build();
    }

    /**
     * No view model here uses @AssistedInject.
     */
    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
      return Collections.<String, Object>emptyMap();
    }
  }

  // One instance per activity component. It holds no activity-scoped bindings, only references to
  // its parents, which it passes on to the view-model builders.
  private static final class ActivityCImpl extends LanranoApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    /**
     * activityParam is accepted to match the builder, but it is not stored, because no binding
     * here needs it.
     */
    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      // Delegates to injectMainActivity2, which performs the field injection. The injector
      // interface declares this method as void.
      injectMainActivity2(mainActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Combines the key set with a new ViewModelCBuilder. The factory that hilt-android builds
      // from these can reuse that one builder for each view model it creates, which works because
      // the builder's setters overwrite its previous values.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * The set that tells HiltViewModelFactory which classes it creates; the values come from the
     * *_HiltModules.KeyModule provide methods and equal the view-model map's keys.
     */
    @Override
    public Set<String> getViewModelKeys() {
      // newSetBuilder(6) expects six strings. Each provide() returns one view model's key, and the
      // set must contain exactly the keys that ViewModelCImpl.getHiltViewModelMap() uses.
      return SetBuilder.<String>newSetBuilder(6)
          .add(LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(MediaGalleryViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(ProjectDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(ProjectMainViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(ProjectProgressViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(ProjectsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .build();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new builder on each call. The activity component caches no view-model component,
      // so each build through it yields a separate ViewModelCImpl.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    private MainActivity injectMainActivity2(MainActivity instance) {
      // The Authenticator provider is DoubleCheck-wrapped. Every activity therefore receives the
      // same instance that the OkHttpClient and LoginViewModel get.
      MainActivity_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticationServiceProvider.get());
      return instance;
    }
  }

  /**
   * Kept across configuration changes in a ViewModel of the activity (ActivityRetainedComponentManager);
   * its lifecycle is dispatched when that ViewModel is cleared.
   */
  private static final class ActivityRetainedCImpl extends LanranoApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * This self reference is what activityComponentBuilder() passes down, so every activity
     * component built here shares this retained scope.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unused")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck makes the lifecycle a single object per retained component. Every call to
      // getActivityRetainedLifecycle() then returns the same instance, so listeners registered on
      // it earlier are the ones notified when it is cleared.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Returns a new builder on each call. Activity components are not cached here, and each one
      // is handed this retained component as its parent.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }
  }

  // Holds every application-wide provider. The nested child components read these private fields
  // directly, which Java allows within one top-level class, so renaming a field means updating the
  // children that use it.
  private static final class SingletonCImpl extends LanranoApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    private Provider<Context> provideContextProvider;

    private Provider<Application> provideApplicationProvider;

    private Provider<SharedPreferences> provideAuthSharedPrefsProvider;

    private Provider<AuthStore> provideAuthStoreProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<Moshi> provideMoshiProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<AuthApi> provideAuthApiProvider;

    private Provider<Authenticator> provideAuthenticationServiceProvider;

    private Provider<ProjectApi> provideProjectApiProvider;

    private Provider<ProjectService> provideProjectServiceProvider;

    private Provider<MediaApi> provideMediaApiProvider;

    private Provider<MediaService> provideMediaServiceProvider;

    private Provider<FormatFileSizeUseCase> provideFormatFileSizeUseCaseProvider;

    private Provider<FormatDurationUseCase> provideFormatDurationUseCaseProvider;

    private Provider<UploadMediaUseCase> provideUploadMediaUseCaseProvider;

    private UploadMediaWorker_Factory uploadMediaWorkerProvider;

    private Provider<UploadMediaWorker_AssistedFactory> uploadMediaWorker_AssistedFactoryProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * OkHttpClient -> (Lazy) Authenticator -> AuthApi -> Retrofit -> OkHttpClient is a cycle; the
     * client's provider is a DelegateFactory set once the rest exists, and Api.provideOkHttpClient
     * only resolves its Lazy handles on first use, after the graph is complete.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // The Context and Application providers are not DoubleCheck-wrapped. Each get() goes back to
      // the module, which holds the application it was built with.
      this.provideContextProvider = ApplicationContextModule_ProvideContextFactory.create(applicationContextModuleParam);
      this.provideApplicationProvider = ApplicationContextModule_ProvideApplicationFactory.create(applicationContextModuleParam);
      // The order of initialization matters because each factory captures the provider fields it
      // is passed at the moment it is created. Here SharedPreferences must exist before AuthStore,
      // and AuthStore before the Authenticator.
      this.provideAuthSharedPrefsProvider = DoubleCheck.provider(AuthPreferencesModule_ProvideAuthSharedPrefsFactory.create(provideContextProvider));
      this.provideAuthStoreProvider = DoubleCheck.provider((Provider) AuthStoreImpl_Factory.create(provideAuthSharedPrefsProvider));
      // This is a placeholder with no delegate yet. It lets the Retrofit factory on the next lines
      // capture an OkHttpClient provider before the real client provider can be made.
      this.provideOkHttpClientProvider = new DelegateFactory<>();
      this.provideMoshiProvider = DoubleCheck.provider(Api_ProvideMoshiFactory.create());
      // Retrofit depends on the placeholder. Calling get() on it before setDelegate runs would
      // make DelegateFactory throw IllegalStateException, but initialize() makes no get() calls.
      this.provideRetrofitProvider = DoubleCheck.provider(Api_ProvideRetrofitFactory.create(provideOkHttpClientProvider, provideMoshiProvider));
      this.provideAuthApiProvider = DoubleCheck.provider(Api_ProvideAuthApiFactory.create(provideRetrofitProvider));
      this.provideAuthenticationServiceProvider = DoubleCheck.provider((Provider) AuthenticatorImpl_Factory.create(provideAuthApiProvider, provideAuthStoreProvider));
      // This closes the cycle. The OkHttpClient factory receives the finished Authenticator and
      // Retrofit providers, and DelegateFactory.setDelegate throws if the placeholder already had
      // a delegate, so this line can run only once per component.
      DelegateFactory.setDelegate(provideOkHttpClientProvider, DoubleCheck.provider(Api_ProvideOkHttpClientFactory.create(provideAuthenticationServiceProvider, provideRetrofitProvider)));
      // ProjectApi and MediaApi reuse the single scoped Retrofit, so they share one OkHttpClient
      // and, through it, one Authenticator.
      this.provideProjectApiProvider = DoubleCheck.provider(Api_ProvideProjectApiFactory.create(provideRetrofitProvider));
      this.provideProjectServiceProvider = DoubleCheck.provider((Provider) ProjectServiceImpl_Factory.create(provideProjectApiProvider));
      this.provideMediaApiProvider = DoubleCheck.provider(Api_ProvideMediaApiFactory.create(provideRetrofitProvider));
      this.provideMediaServiceProvider = DoubleCheck.provider((Provider) MediaServiceImpl_Factory.create(provideMediaApiProvider, provideContextProvider));
      this.provideFormatFileSizeUseCaseProvider = DoubleCheck.provider(Other_ProvideFormatFileSizeUseCaseFactory.create());
      this.provideFormatDurationUseCaseProvider = DoubleCheck.provider(Other_ProvideFormatDurationUseCaseFactory.create(provideContextProvider));
      this.provideUploadMediaUseCaseProvider = DoubleCheck.provider(Other_ProvideUploadMediaUseCaseFactory.create(provideContextProvider));
      // The worker factory is not DoubleCheck-wrapped, so each worker run gets a new worker, while
      // its MediaService and ProjectService are the shared singletons.
      this.uploadMediaWorkerProvider = UploadMediaWorker_Factory.create(provideMediaServiceProvider, provideProjectServiceProvider);
      // The assisted factory adds the per-run Context and WorkerParameters, which WorkManager
      // supplies at creation through HiltWorkerFactory.
      this.uploadMediaWorker_AssistedFactoryProvider = UploadMediaWorker_AssistedFactory_Impl.create(uploadMediaWorkerProvider);
    }

    /**
     * UploadMediaWorker_HiltModule's entry: the worker's class name, as HiltWorkerFactory looks
     * workers up by the name WorkManager stores.
     */
    private Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      // singletonMap is immutable and holds exactly one entry. Any worker class name other than
      // this one is absent from the map, so HiltWorkerFactory finds no factory for it here.
      return Collections.<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>>singletonMap("com.lanrano.app.workers.UploadMediaWorker", (Provider) uploadMediaWorker_AssistedFactoryProvider);
    }

    private HiltWorkerFactory hiltWorkerFactory() {
      // Each call builds a new map and a new HiltWorkerFactory. The only caller is
      // injectLanranoApplication2, which runs once per injection.
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    @Override
    public void injectLanranoApplication(LanranoApplication lanranoApplication) {
      injectLanranoApplication2(lanranoApplication);
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Passes this singleton component, so every retained component built from this builder
      // shares the same providers.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    private LanranoApplication injectLanranoApplication2(LanranoApplication instance) {
      // This is the only field the application receives. Hilt_LanranoApplication's injected flag
      // keeps this injection from running twice for one application object.
      LanranoApplication_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      return instance;
    }
  }
}
