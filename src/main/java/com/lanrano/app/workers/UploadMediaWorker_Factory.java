/*
 * Builds UploadMediaWorker instances by joining the injected MediaService and ProjectService with
 * the Context and WorkerParameters known only at run time. The static create method builds the
 * factory from the two providers. get then resolves both providers on each call and hands all four
 * values to newInstance, which calls the worker constructor.
 */
package com.lanrano.app.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.lanrano.app.services.MediaService;
import com.lanrano.app.services.ProjectService;

import javax.inject.Provider;

public final class UploadMediaWorker_Factory {
  private final Provider<MediaService> mediaServiceProvider;

  private final Provider<ProjectService> projectServiceProvider;

  public UploadMediaWorker_Factory(Provider<MediaService> mediaServiceProvider,
      Provider<ProjectService> projectServiceProvider) {
    this.mediaServiceProvider = mediaServiceProvider;
    this.projectServiceProvider = projectServiceProvider;
  }

  public UploadMediaWorker get(Context appContext, WorkerParameters workerParams) {
    // Both providers are queried on every call, so whether workers share a service instance
    // depends on how each provider is scoped.
    return newInstance(mediaServiceProvider.get(), projectServiceProvider.get(), appContext, workerParams);
  }

  public static UploadMediaWorker_Factory create(Provider<MediaService> mediaServiceProvider,
      Provider<ProjectService> projectServiceProvider) {
    return new UploadMediaWorker_Factory(mediaServiceProvider, projectServiceProvider);
  }

  public static UploadMediaWorker newInstance(MediaService mediaService,
      ProjectService projectService, Context appContext, WorkerParameters workerParams) {
    return new UploadMediaWorker(mediaService, projectService, appContext, workerParams);
  }
}
