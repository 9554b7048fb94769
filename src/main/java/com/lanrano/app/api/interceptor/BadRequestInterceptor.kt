/*
 * OkHttp interceptor that throws a BadRequestException when a 400 response has a body that
 * converts. Every other response passes through unchanged.
 */
package com.lanrano.app.api.interceptor

import com.lanrano.app.api.models.BadRequestResponse
import com.lanrano.app.api.tools.BadRequestException
import dagger.Lazy
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.Response
import retrofit2.Converter
import retrofit2.Retrofit
import okhttp3.ResponseBody

class BadRequestInterceptor(private val retrofit: Lazy<Retrofit>) : Interceptor {
    /**
     * The converter is built on first use from the lazily obtained Retrofit, so it decodes bodies
     * the same way Retrofit is configured to.
     */
    private val converter: Converter<ResponseBody, BadRequestResponse> by lazy {
        retrofit.get().responseBodyConverter(BadRequestResponse::class.java, emptyArray())
    }

    override fun intercept(chain: Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful && response.code == 400) {
            response.body?.let {
                // If conversion yields null, nothing is thrown and the response goes on to the
                // caller.
                converter.convert(it)?.let { badResponse ->
                    throw BadRequestException(badResponse)
                }
            }
        }
        return response
    }
}
