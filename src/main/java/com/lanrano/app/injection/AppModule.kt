/*
 * Binds each service interface to its implementation class, so injecting the interface yields one
 * shared instance per singleton component. Each implementation must be constructor-injectable for
 * these bindings to resolve.
 */
package com.lanrano.app.injection

import com.lanrano.app.services.AuthStore
import com.lanrano.app.services.AuthStoreImpl
import com.lanrano.app.services.Authenticator
import com.lanrano.app.services.AuthenticatorImpl
import com.lanrano.app.services.MediaService
import com.lanrano.app.services.MediaServiceImpl
import com.lanrano.app.services.ProjectService
import com.lanrano.app.services.ProjectServiceImpl
import com.lanrano.app.services.UnsuccessfulResponseParser
import com.lanrano.app.services.UnsuccessfulResponseParserImpl
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class AppModule {

    @Singleton
    @Binds
    abstract fun provideAuthStore(bind: AuthStoreImpl): AuthStore

    /**
     * The Authenticator bound here is the one Api.kt passes lazily to the token interceptors, so
     * it is created only on the first request.
     */
    @Singleton
    @Binds
    abstract fun provideAuthenticationService(impl: AuthenticatorImpl): Authenticator

    @Singleton
    @Binds
    abstract fun provideProjectService(impl: ProjectServiceImpl): ProjectService

    @Singleton
    @Binds
    abstract fun provideMediaService(impl: MediaServiceImpl): MediaService

    @Singleton
    @Binds
    abstract fun provideUnsuccessfulResponseParser(impl: UnsuccessfulResponseParserImpl): UnsuccessfulResponseParser
}
