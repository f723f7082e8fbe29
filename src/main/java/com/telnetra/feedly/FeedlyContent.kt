/*
 * The common read-only shape of a Feedly entry, with its source in origin.
 */
package com.telnetra.feedly

interface FeedlyContent {
    val id: String
    val title: String
    val originId: String
    val canonicalUrl: String?
    val actionTimestamp: Long
    val origin: FeedlyOrigin
}
