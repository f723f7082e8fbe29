/*
 * Converts StreamContent to and from a JSON object holding a string id and an items array of
 * SimpleFeedlyContent. Each item is parsed by the adapter Moshi supplies for that element type, so
 * an error inside any item propagates out of fromJson. Unknown keys such as continuation are
 * skipped, so they are not kept on a round trip.
 */
package com.telnetra.feedly

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StreamContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StreamContent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "items")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * newParameterizedType builds the generic List<SimpleFeedlyContent> type, so that Moshi can find
   * an adapter for the element type; a plain List class carries no element type.
   */
  private val listOfSimpleFeedlyContentAdapter: JsonAdapter<List<SimpleFeedlyContent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SimpleFeedlyContent::class.java),
      emptySet(), "items")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("StreamContent").append(')') }

  override fun fromJson(reader: JsonReader): StreamContent {
    var id: String? = null
    var items: List<SimpleFeedlyContent>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // An empty array is accepted and gives an empty list; only a null or absent items value
        // fails.
        1 -> items = listOfSimpleFeedlyContentAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("items", "items", reader)
        -1 -> {
          // Unknown name, such as continuation, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys are required: {"id":"s"} alone reaches this point with items still null and throws
    // a JsonDataException naming items.
    return StreamContent(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StreamContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("items")
    listOfSimpleFeedlyContentAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
