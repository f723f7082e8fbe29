/*
 * Pairs a stream id with its SimpleFeedlyContent items, serialized through Moshi.
 */
package com.telnetra.feedly

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamContent(
    var id: String,
    val items: List<SimpleFeedlyContent>
)
