/*
 * Creates MediaGalleryViewModel objects for Dagger from two stored providers, one for MediaService
 * and one for UploadMediaUseCase. get resolves both providers and hands the results to
 * newInstance, which runs the constructor; create is the static way to wrap a pair of providers in
 * a new factory.
 */
package com.lanrano.app.viewmodel;

import com.lanrano.app.services.MediaService;
import com.lanrano.app.usecases.UploadMediaUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MediaGalleryViewModel_Factory implements Factory<MediaGalleryViewModel> {
  private final Provider<MediaService> mediaServiceProvider;

  private final Provider<UploadMediaUseCase> uploadMediaUseCaseProvider;

  public MediaGalleryViewModel_Factory(Provider<MediaService> mediaServiceProvider,
      Provider<UploadMediaUseCase> uploadMediaUseCaseProvider) {
    this.mediaServiceProvider = mediaServiceProvider;
    this.uploadMediaUseCaseProvider = uploadMediaUseCaseProvider;
  }

  @Override
  public MediaGalleryViewModel get() {
    // Arguments are fetched in constructor order, media service first; each call asks both
    // providers again and returns a new view model.
    return newInstance(mediaServiceProvider.get(), uploadMediaUseCaseProvider.get());
  }

  public static MediaGalleryViewModel_Factory create(
      Provider<MediaService> mediaServiceProvider,
      Provider<UploadMediaUseCase> uploadMediaUseCaseProvider) {
    return new MediaGalleryViewModel_Factory(mediaServiceProvider, uploadMediaUseCaseProvider);
  }

  public static MediaGalleryViewModel newInstance(MediaService mediaService,
      UploadMediaUseCase uploadMediaUseCase) {
    return new MediaGalleryViewModel(mediaService, uploadMediaUseCase);
  }
}
