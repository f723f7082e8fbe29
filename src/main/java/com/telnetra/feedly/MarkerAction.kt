package com.telnetra.feedly

/**
 * An action of Feedly's markers call, sent under its action name.
 */
enum class MarkerAction(val action: String) {
    MarkAsSaved("markAsSaved"),
    MarkAsUnsaved("markAsUnsaved"),
    MarkAsRead("markAsRead"),
    KeepUnread("keepUnread")
}
