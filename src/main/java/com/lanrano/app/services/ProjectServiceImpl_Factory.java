/*
 * Builds a ProjectServiceImpl by calling its constructor with a ProjectApi taken from the provider
 * each time get() runs.
 */
package com.lanrano.app.services;

import com.lanrano.app.api.apis.ProjectApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectServiceImpl_Factory implements Factory<ProjectServiceImpl> {
  private final Provider<ProjectApi> projectApiProvider;

  public ProjectServiceImpl_Factory(Provider<ProjectApi> projectApiProvider) {
    this.projectApiProvider = projectApiProvider;
  }

  @Override
  public ProjectServiceImpl get() {
    // Each call creates a fresh service around whatever ProjectApi the provider returns then.
    return newInstance(projectApiProvider.get());
  }

  public static ProjectServiceImpl_Factory create(Provider<ProjectApi> projectApiProvider) {
    return new ProjectServiceImpl_Factory(projectApiProvider);
  }

  public static ProjectServiceImpl newInstance(ProjectApi projectApi) {
    return new ProjectServiceImpl(projectApi);
  }
}
