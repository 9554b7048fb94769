/*
 * Adds the worker's assisted factory to a Dagger map keyed by the worker's fully qualified class
 * name, so a lookup by that name finds it.
 */
package com.lanrano.app.workers;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@Module
public interface UploadMediaWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.lanrano.app.workers.UploadMediaWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      UploadMediaWorker_AssistedFactory factory);
}
