package com.lanrano.app.api.tools

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Handles [AlwaysSerializeNulls] qualifier.
 * Includes null in the serialized Json if annotation is provided;
 */
class AlwaysSerializeNullsFactory : JsonAdapter.Factory {
    /**
     * Null means the qualifier is absent and Moshi moves on; otherwise the next adapter also
     * writes nulls.
     */
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi,
    ) = Types.nextAnnotations(annotations, AlwaysSerializeNulls::class.java)
        ?.let { moshi.nextAdapter<Any>(this, type, it).serializeNulls() }

}
