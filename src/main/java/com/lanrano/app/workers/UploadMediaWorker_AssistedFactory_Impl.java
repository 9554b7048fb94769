/*
 * Adapts UploadMediaWorker_Factory to the assisted-factory interface. create passes the run-time
 * Context and WorkerParameters to the delegate, and the delegate supplies the injected services.
 */
package com.lanrano.app.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class UploadMediaWorker_AssistedFactory_Impl implements UploadMediaWorker_AssistedFactory {
  private final UploadMediaWorker_Factory delegateFactory;

  UploadMediaWorker_AssistedFactory_Impl(UploadMediaWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UploadMediaWorker create(Context appContext, WorkerParameters workerParams) {
    return delegateFactory.get(appContext, workerParams);
  }

  public static Provider<UploadMediaWorker_AssistedFactory> create(
      UploadMediaWorker_Factory delegateFactory) {
    // Wraps one adapter instance in a Provider, so every injection point gets that same adapter
    // object.
    return InstanceFactory.create(new UploadMediaWorker_AssistedFactory_Impl(delegateFactory));
  }
}
