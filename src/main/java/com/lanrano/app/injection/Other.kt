/*
 * Provides the formatting and upload use cases as singletons. Those that need a context get the
 * application context, so no activity is held.
 */
package com.lanrano.app.injection

import android.content.Context
import com.lanrano.app.usecases.FormatDurationUseCase
import com.lanrano.app.usecases.FormatFileSizeUseCase
import com.lanrano.app.usecases.UploadMediaUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object Other {

    /**
     * Takes no dependencies; the single instance is shared by every injection site.
     */
    @Provides
    @Singleton
    fun provideFormatFileSizeUseCase(
    ): FormatFileSizeUseCase {
        return FormatFileSizeUseCase()
    }

    @Provides
    @Singleton
    fun provideFormatDurationUseCase(
        @ApplicationContext appContext: Context
    ): FormatDurationUseCase {
        return FormatDurationUseCase(appContext)
    }

    @Provides
    @Singleton
    fun provideUploadMediaUseCase(
        @ApplicationContext appContext: Context
    ): UploadMediaUseCase {
        return UploadMediaUseCase(appContext)
    }
}
