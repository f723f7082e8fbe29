/*
 * Checks the StreamContent adapter from a default Moshi on literal JSON: optional fields,
 * defaults, round trips and the rejection of absent or null required keys. Moshi finds the
 * generated adapters through @JsonClass, with no factory added to the builder.
 */
package com.telnetra.feedly

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class JsonAdaptersTest {
    private val adapter = Moshi.Builder().build().adapter(StreamContent::class.java)

    @Test
    fun readsAndWritesStreamBack() {
        // The continuation key is unknown and is skipped; e2 omits title, canonicalUrl,
        // actionTimestamp and categories.
        val stream = adapter.fromJson("""{"id": "user/u1/tag/global.saved", "continuation": "x",
            "items": [{"id": "e1", "title": "T", "originId": "o1", "canonicalUrl": "https://a",
            "actionTimestamp": 5, "origin": {"title": "Blog", "htmlUrl": "h"},
            "categories": [{"id": "c1", "label": "tech"}]},
            {"id": "e2", "originId": "o2", "origin": {"title": "News"}}]}""")!!
        val (first, second) = stream.items
        assertEquals("T", first.title)
        assertEquals(5L, first.actionTimestamp)
        assertEquals(listOf(Category("c1", "tech")), first.categories)
        // An absent title makes title an empty string, and an absent actionTimestamp keeps its
        // default of 0.
        assertEquals("", second.title)
        assertEquals(0L, second.actionTimestamp)
        assertNull(second.canonicalUrl)
        // Data class equality compares every field; continuation was dropped when reading, so it
        // does not appear in the rewritten JSON.
        assertEquals(stream, adapter.fromJson(adapter.toJson(stream)))
    }

    @Test
    fun absentOrNullRequiredKeysFail() {
        assertThrows<JsonDataException> {
            // The item lacks originId, so reading it throws.
            adapter.fromJson("""{"id": "s", "items": [{"id": "e", "origin": {"title": "t"}}]}""")
        }
        assertThrows<JsonDataException> {
            // Here origin is present but null, which its non-null type rejects.
            adapter.fromJson("""{"id": "s", "items": [{"id": "e", "originId": "o", "origin": null}]}""")
        }
    }
}
