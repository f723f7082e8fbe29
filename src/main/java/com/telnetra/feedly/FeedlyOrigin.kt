/*
 * An entry's source, holding only its title; Moshi generates its JSON adapter.
 */
package com.telnetra.feedly

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedlyOrigin(val title: String)
