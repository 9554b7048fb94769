/*
 * Converts ProjectProgress to and from a JSON object with keys percent, name and projectState.
 * percent and name are required: a JSON null for either fails as soon as it is read, and a missing
 * key fails after the object ends. The mask tracks only projectState, which has a default. That
 * mask decides whether the plain constructor or the cached reflective defaults constructor builds
 * the result. Writing emits all three keys in order.
 */
package com.lanrano.app.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ProjectProgressJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectProgress>() {
    public override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("ProjectProgress").append(')') }

    /**
     * This order gives the selectName indices 0 to 2 that the when branches and mask bit 2 rely
     * on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("percent", "name", "projectState")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "percent")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val nullableProjectStateAdapter: JsonAdapter<ProjectState?> =
            moshi.adapter(ProjectState::class.java, emptySet(), "projectState")

    @Volatile
    private var constructorRef: Constructor<ProjectProgress>?
            = null

    public override fun fromJson(reader: JsonReader): ProjectProgress {
        var percent: Int? = null
        var name: String? = null
        var projectState: ProjectState? = null
        // Only bit 2 is ever cleared; bits 0 and 1 stay set because the required parameters have
        // no defaults to fall back on.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    percent = intAdapter.fromJson(reader)
                    // An explicit null is reported here as unexpected, separately from an absent
                    // key, which missingProperty reports later.
                    if (percent == null) {
                        throw Util.unexpectedNull("percent", "percent", reader)
                    }
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                2 -> {
                    projectState = nullableProjectStateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffb is -1 with bit 2 cleared, so this path runs only when projectState was read;
        // {"percent":40,"name":"a"} leaves the mask at -1 and takes the reflective path with
        // projectState defaulted.
        if (mask0 == 0xfffffffb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ProjectProgress(
                percent = percent ?: throw Util.missingProperty("percent", "percent", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                projectState = projectState
            )
        }
        // Reflectively invoke the synthetic defaults constructor the first time this code runs.
        @Suppress("UNCHECKED_CAST")
        var localConstructor = this.constructorRef
        if (localConstructor == null) {
            localConstructor = ProjectProgress::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, ProjectState::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        // The required values are checked again here, so a missing percent or name throws before
        // the constructor is invoked.
        return localConstructor.newInstance(
            percent ?: throw Util.missingProperty("percent", "percent", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            projectState,
            mask0,
            null
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ProjectProgress?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("percent")
        intAdapter.toJson(writer, value_.percent)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("projectState")
        // projectState may be null; whether its key is kept then depends on the writer's
        // serializeNulls setting.
        nullableProjectStateAdapter.toJson(writer, value_.projectState)

        writer.endObject()
    }
}
