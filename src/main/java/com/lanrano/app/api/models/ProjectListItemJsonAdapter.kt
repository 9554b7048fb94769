/*
 * Converts ProjectListItem to and from a JSON object with keys id, name, createdAt and state, each
 * handled by a nullable adapter taken from the Moshi instance at construction. Reading records in
 * a bit mask which keys appeared. If all four appeared, the plain constructor builds the object;
 * otherwise a cached reflective constructor fills the absent fields with their defaults. Writing
 * emits all four keys in a fixed order.
 */
package com.lanrano.app.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.OffsetDateTime

public class ProjectListItemJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectListItem>() {
    public override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("ProjectListItem").append(')') }

    /**
     * Each name's position is the index selectName returns, so it must match the when branches and
     * the mask bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "createdAt",
            "state")

    private val nullableULongAdapter: JsonAdapter<ULong?> = moshi.adapter(ULong::class.java,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
            moshi.adapter(OffsetDateTime::class.java, emptySet(), "createdAt")

    private val nullableProjectStateAdapter: JsonAdapter<ProjectState?> =
            moshi.adapter(ProjectState::class.java, emptySet(), "state")

    /**
     * Filled by the first reflective lookup; if two threads race, both store an equivalent
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ProjectListItem>?
            = null

    public override fun fromJson(reader: JsonReader): ProjectListItem {
        var id: ULong? = null
        var name: String? = null
        var createdAt: OffsetDateTime? = null
        var state: ProjectState? = null
        // Starts with all bits set; bit i is cleared once key i is read, and a bit left set tells
        // the defaults constructor to use that parameter's default.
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
                    id = nullableULongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    createdAt = nullableOffsetDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    state = nullableProjectStateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 were all cleared; input {"id":5} leaves the mask at
        // 0xfffffffe, so the reflective path runs and name, createdAt and state get their
        // defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ProjectListItem(
                id = id,
                name = name,
                createdAt = createdAt,
                state = state
            )
        }
        // Reflectively invoke the synthetic defaults constructor the first time this code runs.
        @Suppress("UNCHECKED_CAST")
        var localConstructor = this.constructorRef
        if (localConstructor == null) {
            // The lookup signature is the four field types, then an int mask, then the marker type
            // that identifies the defaults constructor.
            localConstructor = ProjectListItem::class.java.getDeclaredConstructor(ULong::class.java,
                    String::class.java, OffsetDateTime::class.java, ProjectState::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        return localConstructor.newInstance(
            id,
            name,
            createdAt,
            state,
            mask0,
            null
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ProjectListItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        // A null field goes to the writer as null; whether the key then appears depends on the
        // writer's serializeNulls setting.
        nullableULongAdapter.toJson(writer, value_.id)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("createdAt")
        nullableOffsetDateTimeAdapter.toJson(writer, value_.createdAt)

        writer.name("state")
        nullableProjectStateAdapter.toJson(writer, value_.state)

        writer.endObject()
    }
}
