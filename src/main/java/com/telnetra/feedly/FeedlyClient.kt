/*
 * Wraps Feedly's cloud REST endpoints in suspend calls: each public method first gets an "OAuth
 * <token>" header from auth(), then forwards to a Retrofit interface whose JSON bodies Moshi
 * converts.
 */
package com.telnetra.feedly

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Default base URL; Retrofit needs the trailing slash so the relative "v3/..." paths resolve under
 * it.
 */
private const val API_PREFIX = "https://cloud.feedly.com/"

/**
 * Keeps wildcard types out of the Java signatures so Retrofit sees the Map bodies as declared.
 */
@JvmSuppressWildcards
private interface FeedlyApi {
    @POST("v3/auth/token")
    suspend fun token(@Body grant: Map<String, String>): Map<String, Any>

    @POST("v3/markers")
    suspend fun markers(@Header("Authorization") auth: String, @Body body: Map<String, Any>)

    @GET("v3/streams/contents")
    suspend fun streamContents(
        @Header("Authorization") auth: String,
        @Query("streamId") streamId: String
    ): StreamContent
}

/**
 * Feedly cloud API client. It signs in with info's refresh token on its first call and keeps the
 * access token; a refused call throws Retrofit's HttpException.
 */
class FeedlyClient(private val info: FeedlyClientInfo, apiPrefix: String = API_PREFIX) {
    private val api = Retrofit.Builder()
        .baseUrl(apiPrefix)
        .addConverterFactory(MoshiConverterFactory.create())
        .build()
        .create(FeedlyApi::class.java)

    private var accessToken: String? = null

    private suspend fun auth(): String {
        // A failed token exchange leaves accessToken null, so the next call tries again; a reply
        // without a string access_token fails at the cast.
        val token = accessToken ?: (api.token(mapOf(
            "refresh_token" to info.refreshToken,
            "client_id" to info.clientId,
            "client_secret" to info.clientSecret,
            "grant_type" to "refresh_token"
        ))["access_token"] as String).also { accessToken = it }
        return "OAuth $token"
    }

    suspend fun mark(ids: List<String>, action: MarkerAction) =
        api.markers(auth(), mapOf("action" to action.action, "type" to "entries", "entryIds" to ids))

    suspend fun streamContents(streamId: String): StreamContent = api.streamContents(auth(), streamId)
}
