package com.lanrano.app;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Implemented by the singleton component; Hilt_LanranoApplication casts its component to this
 * type to inject the application's fields.
 */
@OriginatingElement(
    topLevelClass = LanranoApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface LanranoApplication_GeneratedInjector {
  void injectLanranoApplication(LanranoApplication lanranoApplication);
}
