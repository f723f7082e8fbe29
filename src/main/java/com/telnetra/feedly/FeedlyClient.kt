package com.telnetra.feedly

/**
 * The trailing slash is part of the prefix, kept private to this file.
 */
private const val API_PREFIX = "https://cloud.feedly.com/"
