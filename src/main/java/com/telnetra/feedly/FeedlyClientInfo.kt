/*
 * A user id plus the credentials FeedlyClient exchanges for an access token.
 */
package com.telnetra.feedly

data class FeedlyClientInfo(
    val userId: String,
    val refreshToken: String,
    val clientId: String,
    val clientSecret: String
)
