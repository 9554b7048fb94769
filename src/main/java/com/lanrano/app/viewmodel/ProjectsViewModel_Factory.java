/*
 * Builds ProjectsViewModel objects for Dagger: get fetches a ProjectService from the stored
 * Provider and hands it to newInstance, which calls the constructor; create wraps a Provider in a
 * new factory.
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
public final class ProjectsViewModel_Factory implements Factory<ProjectsViewModel> {
  private final Provider<ProjectService> projectsServiceProvider;

  public ProjectsViewModel_Factory(Provider<ProjectService> projectsServiceProvider) {
    this.projectsServiceProvider = projectsServiceProvider;
  }

  @Override
  public ProjectsViewModel get() {
    // Each call queries the Provider again and returns a fresh view model.
    return newInstance(projectsServiceProvider.get());
  }

  public static ProjectsViewModel_Factory create(
      Provider<ProjectService> projectsServiceProvider) {
    return new ProjectsViewModel_Factory(projectsServiceProvider);
  }

  public static ProjectsViewModel newInstance(ProjectService projectsService) {
    return new ProjectsViewModel(projectsService);
  }
}
