/*
 * Converts Project objects to and from JSON through Moshi, handing each property to a per-type
 * adapter looked up from the supplied Moshi instance. Reading walks the object's keys against a
 * fixed name table, stores each decoded value and records in a bit mask which keys appeared. If
 * every key appeared, the Project constructor is called directly. Otherwise a reflected defaults
 * constructor receives the mask so absent properties take their defaults. Writing emits all
 * thirteen names in table order.
 */
package com.lanrano.app.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.OffsetDateTime
import kotlin.ULong

public class ProjectJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Project>() {
  /**
   * selectName returns a key's position here, so the when branches in fromJson and the mask bits
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "createdAt",
      "createdById", "createdBy", "state", "coordinate", "orthomosaicUrl", "publicUrl",
      "pointCloudCount", "media", "processingDurationSec", "orthomosaicSize")

  /**
   * This one adapter also reads and writes createdById.
   */
  private val nullableULongAdapter: JsonAdapter<ULong?> = moshi.adapter(ULong::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
      moshi.adapter(OffsetDateTime::class.java, emptySet(), "createdAt")

  private val nullableProjectStateAdapter: JsonAdapter<ProjectState?> =
      moshi.adapter(ProjectState::class.java, emptySet(), "state")

  /**
   * The boxed Long class lets the adapter carry null; it is shared by pointCloudCount,
   * processingDurationSec and orthomosaicSize.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "pointCloudCount")

  private val nullableListOfMediaAdapter: JsonAdapter<List<Media>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Media::class.java), emptySet(),
      "media")

  /**
   * Filled by the first read that lacks some key; volatile makes the stored constructor visible to
   * other threads.
   */
  @Volatile
  private var constructorRef: Constructor<Project>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Project").append(')') }

  /**
   * Keys may be missing, null, repeated or unknown; errors from the per-property adapters
   * propagate to the caller.
   */
  override fun fromJson(reader: JsonReader): Project {
    var id: ULong? = null
    var name: String? = null
    var createdAt: OffsetDateTime? = null
    var createdById: ULong? = null
    var createdBy: String? = null
    var state: ProjectState? = null
    var coordinate: String? = null
    var orthomosaicUrl: String? = null
    var publicUrl: String? = null
    var pointCloudCount: Long? = null
    var media: List<Media>? = null
    var processingDurationSec: Long? = null
    var orthomosaicSize: Long? = null
    // All 32 bits start set; key index n clears bit n, so a bit still set later means that
    // property was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = nullableULongAdapter.fromJson(reader)
            // For example, reading id turns 0xffffffff into 0xfffffffe; a repeated key clears the
            // same bit again and its later value wins.
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            name = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            createdAt = nullableOffsetDateTimeAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            createdById = nullableULongAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            createdBy = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            state = nullableProjectStateAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
            coordinate = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
            orthomosaicUrl = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
            publicUrl = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
            pointCloudCount = nullableLongAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
            media = nullableListOfMediaAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
            processingDurationSec = nullableLongAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
            orthomosaicSize = nullableLongAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffefff.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Discards the whole value, nested objects or arrays included, so the reader stays
            // aligned on the next name.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits 13 to 31 are never cleared, so this equality means all thirteen keys were seen, even if
    // some held JSON null. With only id and name present the mask is 0xfffffffc and the reflected
    // path runs.
    if (mask0 == 0xffffe000.toInt()) {
      return Project(
        id = id,
        name = name,
        createdAt = createdAt,
        createdById = createdById,
        createdBy = createdBy,
        state = state,
        coordinate = coordinate,
        orthomosaicUrl = orthomosaicUrl,
        publicUrl = publicUrl,
        pointCloudCount = pointCloudCount,
        media = media,
        processingDurationSec = processingDurationSec,
        orthomosaicSize = orthomosaicSize
      )
    } else {
      val localConstructorRef = this.constructorRef
      val constructorToUse: Constructor<Project>
      if (localConstructorRef == null) {
        // Kotlin's default-argument constructor takes the thirteen property types, then an int
        // mask and a marker parameter.
        constructorToUse = Project::class.java.getDeclaredConstructor(ULong::class.javaObjectType,
            String::class.java, OffsetDateTime::class.java, ULong::class.javaObjectType,
            String::class.java, ProjectState::class.java, String::class.java, String::class.java,
            String::class.java, Long::class.javaObjectType, List::class.java, Long::class.javaObjectType,
            Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        // Concurrent first reads may each do the lookup; each uses its own result and the last
        // store is kept.
        this.constructorRef = constructorToUse
      } else {
        constructorToUse = localConstructorRef
      }
      // A set bit in mask0 makes that parameter take its declared default, null here, instead of
      // the passed value; the trailing null fills the marker slot.
      return constructorToUse.newInstance(
        id,
        name,
        createdAt,
        createdById,
        createdBy,
        state,
        coordinate,
        orthomosaicUrl,
        publicUrl,
        pointCloudCount,
        media,
        processingDurationSec,
        orthomosaicSize,
        mask0,
        null
      )
    }
  }

  /**
   * Null properties also go through their adapters, so whether a null name and value appear in the
   * output depends on the writer's null setting.
   */
  override fun toJson(writer: JsonWriter, value_: Project?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableULongAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("createdAt")
    nullableOffsetDateTimeAdapter.toJson(writer, value_.createdAt)
    writer.name("createdById")
    nullableULongAdapter.toJson(writer, value_.createdById)
    writer.name("createdBy")
    nullableStringAdapter.toJson(writer, value_.createdBy)
    writer.name("state")
    nullableProjectStateAdapter.toJson(writer, value_.state)
    writer.name("coordinate")
    nullableStringAdapter.toJson(writer, value_.coordinate)
    writer.name("orthomosaicUrl")
    nullableStringAdapter.toJson(writer, value_.orthomosaicUrl)
    writer.name("publicUrl")
    nullableStringAdapter.toJson(writer, value_.publicUrl)
    writer.name("pointCloudCount")
    nullableLongAdapter.toJson(writer, value_.pointCloudCount)
    writer.name("media")
    nullableListOfMediaAdapter.toJson(writer, value_.media)
    writer.name("processingDurationSec")
    nullableLongAdapter.toJson(writer, value_.processingDurationSec)
    writer.name("orthomosaicSize")
    nullableLongAdapter.toJson(writer, value_.orthomosaicSize)
    writer.endObject()
  }
}
