/*
 * Builds the networking stack: one OkHttpClient with three network interceptors, one Moshi with
 * custom adapters, and one Retrofit built from both, from which each API interface is created. The
 * client and Retrofit depend on each other, so the client receives Retrofit lazily.
 */
package com.lanrano.app.injection

import com.lanrano.app.BuildConfig
import com.lanrano.app.api.apis.AuthApi
import com.lanrano.app.api.apis.MediaApi
import com.lanrano.app.api.apis.ProjectApi
import com.lanrano.app.api.apis.RootApi
import com.lanrano.app.api.interceptor.BadRequestInterceptor
import com.lanrano.app.api.interceptor.BearerTokenInterceptor
import com.lanrano.app.api.interceptor.TokenRefreshInterceptor
import com.lanrano.app.api.tools.AlwaysSerializeNullsFactory
import com.lanrano.app.api.tools.DateAdapterFactory
import com.lanrano.app.api.tools.ULongAdapter
import com.lanrano.app.services.Authenticator
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Lazy
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
object Api {

    @Singleton
    @Provides
    fun provideOkHttpClient(
        authenticator: Lazy<Authenticator>,
        retrofit: Lazy<Retrofit>
    ): OkHttpClient {
        // Network interceptors run in the order added, so the token refresh check runs before the
        // bearer header is attached. Both arguments are Lazy and resolve only when a request
        // passes through. Resolving Retrofit eagerly here would loop, because Retrofit is built
        // from this client.
        return OkHttpClient.Builder()
            .addNetworkInterceptor(TokenRefreshInterceptor(authenticator))
            .addNetworkInterceptor(BearerTokenInterceptor(authenticator))
            .addNetworkInterceptor(BadRequestInterceptor(retrofit))
            .build()
    }

    @Singleton
    @Provides
    fun provideMoshi(): Moshi {
        // Moshi consults the factories added here in the order they were added, before its
        // built-in adapters. ULong gets an adapter registered for that exact type.
        return Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .add(ULong::class.java, ULongAdapter())
            .add(AlwaysSerializeNullsFactory())
            .add(DateAdapterFactory())
            .build()
    }

    @Singleton
    @Provides
    fun provideRetrofit(okHttpClient: OkHttpClient, moshi: Moshi): Retrofit {
        return Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl(BuildConfig.API_BASE_URL)
            .client(okHttpClient)
            .build()
    }

    /**
     * Each API interface is created once from the shared Retrofit, so every call goes through the
     * same client and interceptors.
     */
    @Singleton
    @Provides
    fun provideRootApi(retrofit: Retrofit): RootApi {
        return retrofit.create(RootApi::class.java)
    }

    @Singleton
    @Provides
    fun provideAuthApi(retrofit: Retrofit): AuthApi {
        return retrofit.create(AuthApi::class.java)
    }

    @Singleton
    @Provides
    fun provideProjectApi(retrofit: Retrofit): ProjectApi {
        return retrofit.create(ProjectApi::class.java)
    }

    @Singleton
    @Provides
    fun provideMediaApi(retrofit: Retrofit): MediaApi {
        return retrofit.create(MediaApi::class.java)
    }
}
