/*
 * Creates ProjectProgressViewModel objects for Dagger from four providers: ProjectService,
 * UploadMediaUseCase, Application and SavedStateHandle. get resolves all four at call time and
 * passes them, in that order, to newInstance, which runs the constructor; create builds the
 * factory from the same four providers.
 */
package com.lanrano.app.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.lanrano.app.services.ProjectService;
import com.lanrano.app.usecases.UploadMediaUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProjectProgressViewModel_Factory implements Factory<ProjectProgressViewModel> {
  private final Provider<ProjectService> projectsServiceProvider;

  private final Provider<UploadMediaUseCase> uploadMediaUseCaseProvider;

  private final Provider<Application> appProvider;

  // SavedStateHandle is taken through a Provider like the rest, so each get receives whatever
  // handle the graph supplies at that moment.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ProjectProgressViewModel_Factory(Provider<ProjectService> projectsServiceProvider,
      Provider<UploadMediaUseCase> uploadMediaUseCaseProvider, Provider<Application> appProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.projectsServiceProvider = projectsServiceProvider;
    this.uploadMediaUseCaseProvider = uploadMediaUseCaseProvider;
    this.appProvider = appProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ProjectProgressViewModel get() {
    // All four providers are queried on every call and a new view model is returned each time.
    return newInstance(projectsServiceProvider.get(), uploadMediaUseCaseProvider.get(), appProvider.get(), savedStateHandleProvider.get());
  }

  public static ProjectProgressViewModel_Factory create(
      Provider<ProjectService> projectsServiceProvider,
      Provider<UploadMediaUseCase> uploadMediaUseCaseProvider, Provider<Application> appProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ProjectProgressViewModel_Factory(projectsServiceProvider, uploadMediaUseCaseProvider, appProvider, savedStateHandleProvider);
  }

  // Parameter order matches the view model's constructor; the four types differ, so a wrong order
  // will not compile.
  public static ProjectProgressViewModel newInstance(ProjectService projectsService,
      UploadMediaUseCase uploadMediaUseCase, Application app, SavedStateHandle savedStateHandle) {
    return new ProjectProgressViewModel(projectsService, uploadMediaUseCase, app, savedStateHandle);
  }
}
