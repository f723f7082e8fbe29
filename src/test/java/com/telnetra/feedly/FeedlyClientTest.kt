/*
 * Runs FeedlyClient against a local Python server script that is started once for the test class,
 * and checks stream reading, saving, read marks and rejected credentials. The PER_CLASS lifecycle
 * makes all the fields below, including the process, shared by every test, and it allows stopStub
 * to be a non-static @AfterAll. The server's state persists from one test to the next.
 */
package com.telnetra.feedly

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.TestInstance
import org.junit.jupiter.api.assertThrows
import retrofit2.HttpException

@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class FeedlyClientTest {
    private val info = FeedlyClientInfo("u1", "refresh-1", "client-1", "secret-1")
    /**
     * The user id, client id, secret and refresh token are passed to the script as arguments;
     * stderr is discarded rather than piped.
     */
    private val stub = ProcessBuilder("python3", "stubs/feedly_stub.py", "0", info.userId,
        info.clientId, info.clientSecret, info.refreshToken)
        .redirectError(ProcessBuilder.Redirect.DISCARD).start()
    /**
     * The script's first stdout line is taken as the port; readLine blocks until that line is
     * printed, so the client is only built after the server reports its port.
     */
    private val prefix = "http://127.0.0.1:${stub.inputStream.bufferedReader().readLine()}/"
    private val client = FeedlyClient(info, prefix)

    @AfterAll
    fun stopStub() {
        stub.destroy()
    }

    /**
     * Maps each entry id under the tag to its actionTimestamp, which lets tests check both
     * membership and timestamps.
     */
    private suspend fun tagged(tag: String) =
        client.streamContents("user/u1/tag/$tag").items.associate { it.id to it.actionTimestamp }

    @Test
    fun readsStream() = runBlocking {
        val stream = client.streamContents("user/u1/category/global.all")
        assertEquals(listOf("e1", "e2", "e3"), stream.items.map { it.id })
        assertEquals("Example Blog", stream.items[0].origin.title)
        assertEquals("tech", stream.items[0].categories!![0].label)
    }

    @Test
    fun marksSavedAndUnsaved() = runBlocking {
        client.markSaved(listOf("e1", "e2"), true)
        val saved = tagged("global.saved")
        assertEquals(setOf("e1", "e2"), saved.keys)
        // Every saved entry is expected to carry a positive actionTimestamp, unlike the 0 default
        // that applies when the key is absent.
        assertTrue(saved.values.all { it > 0 })
        client.markSaved(listOf("e1"), false)
        assertEquals(setOf("e2"), tagged("global.saved").keys)
    }

    @Test
    fun marksReadAndKeepsUnread() = runBlocking {
        client.markRead(listOf("e3"), true)
        assertEquals(setOf("e3"), tagged("global.read").keys)
        client.markRead(listOf("e3"), false)
        assertEquals(emptySet<String>(), tagged("global.read").keys)
    }

    @Test
    fun wrongCredentialsFail() {
        val wrong = FeedlyClient(info.copy(clientSecret = "wrong"), prefix)
        val error = assertThrows<HttpException> {
            // runBlocking rethrows the HttpException from the suspend call, so assertThrows
            // receives it.
            runBlocking { wrong.streamContents("user/u1/category/global.all") }
        }
        assertEquals(401, error.code())
    }
}
