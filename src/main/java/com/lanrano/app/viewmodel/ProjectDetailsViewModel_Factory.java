/*
 * Builds ProjectDetailsViewModel objects for Dagger from providers of FormatFileSizeUseCase and
 * FormatDurationUseCase. get resolves each provider at call time and forwards both values to
 * newInstance, which calls the constructor, while create wraps a pair of providers in a new
 * factory.
 */
package com.lanrano.app.viewmodel;

import com.lanrano.app.usecases.FormatDurationUseCase;
import com.lanrano.app.usecases.FormatFileSizeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProjectDetailsViewModel_Factory implements Factory<ProjectDetailsViewModel> {
  private final Provider<FormatFileSizeUseCase> formatFileSizeUseCaseProvider;

  private final Provider<FormatDurationUseCase> formatDurationUseCaseProvider;

  public ProjectDetailsViewModel_Factory(
      Provider<FormatFileSizeUseCase> formatFileSizeUseCaseProvider,
      Provider<FormatDurationUseCase> formatDurationUseCaseProvider) {
    this.formatFileSizeUseCaseProvider = formatFileSizeUseCaseProvider;
    this.formatDurationUseCaseProvider = formatDurationUseCaseProvider;
  }

  @Override
  public ProjectDetailsViewModel get() {
    // Providers are read in constructor parameter order, file size first; since the two arguments
    // have distinct types, swapping them would not compile.
    return newInstance(formatFileSizeUseCaseProvider.get(), formatDurationUseCaseProvider.get());
  }

  public static ProjectDetailsViewModel_Factory create(
      Provider<FormatFileSizeUseCase> formatFileSizeUseCaseProvider,
      Provider<FormatDurationUseCase> formatDurationUseCaseProvider) {
    return new ProjectDetailsViewModel_Factory(formatFileSizeUseCaseProvider, formatDurationUseCaseProvider);
  }

  // Lets callers build the view model from ready values without going through providers at all.
  public static ProjectDetailsViewModel newInstance(FormatFileSizeUseCase formatFileSizeUseCase,
      FormatDurationUseCase formatDurationUseCase) {
    return new ProjectDetailsViewModel(formatFileSizeUseCase, formatDurationUseCase);
  }
}
