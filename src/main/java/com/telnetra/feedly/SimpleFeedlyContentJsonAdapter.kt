/*
 * Reads and writes SimpleFeedlyContent as a JSON object, handing each value to a Moshi adapter
 * obtained once in the constructor. fromJson reads the keys in any order and uses a bit mask to
 * record whether actionTimestamp appeared. If it appeared, the primary constructor is called;
 * otherwise a reflective constructor that takes the mask lets the class apply its own default.
 * toJson writes all seven keys in a fixed order.
 */
package com.telnetra.feedly

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SimpleFeedlyContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SimpleFeedlyContent>() {
    /**
     * Positions here are the indices that selectName returns in fromJson, so reordering these
     * names means renumbering its branches; the key title fills the property nullableTitle.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "originId",
            "canonicalUrl", "actionTimestamp", "origin", "categories")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "nullableTitle")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "actionTimestamp")

    private val feedlyOriginAdapter: JsonAdapter<FeedlyOrigin> =
            moshi.adapter(FeedlyOrigin::class.java, emptySet(), "origin")

    private val nullableListOfCategoryAdapter: JsonAdapter<List<Category>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Category::class.java),
            emptySet(), "categories")

    @Volatile
    private var constructorRef: Constructor<SimpleFeedlyContent>? = null

    /**
     * The capacity of 41 equals the text's length: 21 + 19 + 1 characters.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SimpleFeedlyContent").append(')')
    }

    override fun fromJson(reader: JsonReader): SimpleFeedlyContent {
        var id: String? = null
        var nullableTitle: String? = null
        var originId: String? = null
        var canonicalUrl: String? = null
        // If the key is absent, this 0 still reaches the reflective constructor, but the set mask
        // bit makes the class's default apply instead.
        var actionTimestamp = 0L
        var origin: FeedlyOrigin? = null
        var categories: List<Category>? = null
        // All bits set means the defaulted parameter is still missing; reading actionTimestamp
        // clears bit 0x10 (parameter index 4), giving -17.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                // A JSON null for a required field throws here, while an absent key is reported
                // after the loop by missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> nullableTitle = nullableStringAdapter.fromJson(reader)
                2 -> originId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "originId", "originId", reader)
                3 -> canonicalUrl = nullableStringAdapter.fromJson(reader)
                4 -> {
                    actionTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "actionTimestamp", "actionTimestamp", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> origin = feedlyOriginAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "origin", "origin", reader)
                6 -> categories = nullableListOfCategoryAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both the name and the value discards an unknown key together with
                    // its whole value, nested ones included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // all defaulted properties were present, so the primary constructor can be used
        if (mask0 == -17) {
            // Any required field still null at this point was absent from the JSON.
            return SimpleFeedlyContent(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                nullableTitle = nullableTitle,
                originId = originId ?: throw Util.missingProperty("originId", "originId", reader),
                canonicalUrl = canonicalUrl,
                actionTimestamp = actionTimestamp,
                origin = origin ?: throw Util.missingProperty("origin", "origin", reader),
                categories = categories
            )
        } else {
           // Finds the constructor that takes the seven properties, an int mask and a marker, and
           // caches it so later calls skip the lookup.
           val constructor = this.constructorRef ?: SimpleFeedlyContent::class.java
                    .getDeclaredConstructor(String::class.java, String::class.java,
                            String::class.java, String::class.java, Long::class.javaPrimitiveType,
                            FeedlyOrigin::class.java, List::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // A mask with bit 0x10 set makes actionTimestamp take its declared default; the
            // trailing null fills the marker slot.
            return constructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                nullableTitle,
                originId ?: throw Util.missingProperty("originId", "originId", reader),
                canonicalUrl,
                actionTimestamp,
                origin ?: throw Util.missingProperty("origin", "origin", reader),
                categories,
                mask0,
                null
            )
        }
    }

    /**
     * A null value is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: SimpleFeedlyContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.nullableTitle)
        writer.name("originId")
        stringAdapter.toJson(writer, value_.originId)
        writer.name("canonicalUrl")
        nullableStringAdapter.toJson(writer, value_.canonicalUrl)
        writer.name("actionTimestamp")
        longAdapter.toJson(writer, value_.actionTimestamp)
        writer.name("origin")
        feedlyOriginAdapter.toJson(writer, value_.origin)
        writer.name("categories")
        nullableListOfCategoryAdapter.toJson(writer, value_.categories)
        writer.endObject()
    }
}
