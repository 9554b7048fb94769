/*
 * Creates ProjectMainViewModel objects for Dagger: get pulls a ProjectService from the stored
 * Provider and passes it to newInstance, which calls the constructor, and create builds the
 * factory from that Provider.
 */
package com.lanrano.app.viewmodel;

import com.lanrano.app.services.ProjectService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProjectMainViewModel_Factory implements Factory<ProjectMainViewModel> {
  private final Provider<ProjectService> projectsServiceProvider;

  public ProjectMainViewModel_Factory(Provider<ProjectService> projectsServiceProvider) {
    this.projectsServiceProvider = projectsServiceProvider;
  }

  @Override
  public ProjectMainViewModel get() {
    // The Provider is asked anew on each call, so each view model gets whatever ProjectService the
    // Provider yields then.
    return newInstance(projectsServiceProvider.get());
  }

  public static ProjectMainViewModel_Factory create(
      Provider<ProjectService> projectsServiceProvider) {
    return new ProjectMainViewModel_Factory(projectsServiceProvider);
  }

  public static ProjectMainViewModel newInstance(ProjectService projectsService) {
    return new ProjectMainViewModel(projectsService);
  }
}
