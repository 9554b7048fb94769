package com.lanrano.app.api.tools

import com.squareup.moshi.JsonQualifier

/**
 * Includes null in the serialized Json if set.
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class AlwaysSerializeNulls
