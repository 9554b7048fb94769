/*
 * Supplies FormatFileSizeUseCase from Other.INSTANCE with no inputs, rejecting a null result. One
 * shared factory serves every create() call.
 */
package com.lanrano.app.injection;

import com.lanrano.app.usecases.FormatFileSizeUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Other_ProvideFormatFileSizeUseCaseFactory implements Factory<FormatFileSizeUseCase> {
  @Override
  public FormatFileSizeUseCase get() {
    return provideFormatFileSizeUseCase();
  }

  public static Other_ProvideFormatFileSizeUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FormatFileSizeUseCase provideFormatFileSizeUseCase() {
    return Preconditions.checkNotNullFromProvides(Other.INSTANCE.provideFormatFileSizeUseCase());
  }

  /**
   * The holder class defers creating the shared factory until create() first runs. JVM class
   * initialization makes that one-time setup thread-safe.
   */
  private static final class InstanceHolder {
    private static final Other_ProvideFormatFileSizeUseCaseFactory INSTANCE = new Other_ProvideFormatFileSizeUseCaseFactory();
  }
}
