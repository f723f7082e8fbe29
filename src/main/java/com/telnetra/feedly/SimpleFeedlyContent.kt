package com.telnetra.feedly

import com.squareup.moshi.JsonClass

/**
 * An entry of a stream; SimpleFeedlyContentJsonAdapter reads the JSON key "title" into nullableTitle.
 */
@JsonClass(generateAdapter = true)
data class SimpleFeedlyContent(
    override val id: String,
    val nullableTitle: String?,
    override val originId: String,
    override val canonicalUrl: String?,
    override val actionTimestamp: Long = 0,
    override val origin: FeedlyOrigin,
    val categories: List<Category>?
) : FeedlyContent {
    override val title: String
        get() = nullableTitle ?: ""
}
