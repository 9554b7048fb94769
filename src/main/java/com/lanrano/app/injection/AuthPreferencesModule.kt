/*
 * Supplies one private SharedPreferences file named "auth". It is qualified with @Named("auth"),
 * so injection sites must request it by that name to tell it apart from other preferences.
 */
package com.lanrano.app.injection

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Named
import javax.inject.Singleton

@Module
object AuthPreferencesModule {

    @Singleton
    @Named("auth")
    @Provides
    fun provideAuthSharedPrefs(
        @ApplicationContext context: Context,
    ): SharedPreferences {
        return context.getSharedPreferences("auth", Context.MODE_PRIVATE)
    }
}
