package com.lanrano.app

/**
 * The build's settings. Each can be set when the program starts, with the Java system property
 * named beside it; the defaults are those of the release build.
 */
object BuildConfig {
    /** "lanrano.apiHost": the host that replaces "localhost" in server URLs; null leaves them. */
    @JvmField
    val API_HOST: String? = System.getProperty("lanrano.apiHost")

    /** "lanrano.apiBaseUrl": the API server that Retrofit calls. */
    @JvmField
    val API_BASE_URL: String = System.getProperty("lanrano.apiBaseUrl", "https://api.backend.example")
}
