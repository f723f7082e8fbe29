/*
 * Converts FeedlyOrigin to and from JSON in Moshi's generated style: fromJson walks one object,
 * matching each name against a prebuilt options list, and toJson writes the single title field
 * back.
 */
package com.telnetra.feedly

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeedlyOriginJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FeedlyOrigin>() {
  /**
   * selectName returns 0 for "title" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("FeedlyOrigin").append(')') }

  override fun fromJson(reader: JsonReader): FeedlyOrigin {
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here at once; an absent title fails only after endObject.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"title":"A","x":1} the x pair is skipped and FeedlyOrigin("A") results; {} throws
    // missingProperty.
    return FeedlyOrigin(
        title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FeedlyOrigin?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
