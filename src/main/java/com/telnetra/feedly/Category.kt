/*
 * Holds a category's id and label, read and written as JSON.
 */
package com.telnetra.feedly

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(val id: String, val label: String)
