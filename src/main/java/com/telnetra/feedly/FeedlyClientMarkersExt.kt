/*
 * Turns a boolean into the matching marker action for FeedlyClient.mark: true saves or reads, and
 * false unsaves or keeps unread.
 */
package com.telnetra.feedly

suspend fun FeedlyClient.markSaved(ids: List<String>, saved: Boolean) = mark(
    ids,
    if (saved) {
        MarkerAction.MarkAsSaved
    } else {
        MarkerAction.MarkAsUnsaved
    }
)

suspend fun FeedlyClient.markRead(ids: List<String>, read: Boolean) = mark(
    ids,
    if (read) {
        MarkerAction.MarkAsRead
    } else {
        MarkerAction.KeepUnread
    }
)
