/*
 * Declares the Dagger assisted factory through which Hilt's WorkManager integration builds
 * UploadMediaWorker.
 */
package com.lanrano.app.workers;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface UploadMediaWorker_AssistedFactory extends WorkerAssistedFactory<UploadMediaWorker> {
}
