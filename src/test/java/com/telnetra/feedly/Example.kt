package com.telnetra.feedly

import kotlin.system.exitProcess
import kotlinx.coroutines.runBlocking

/**
 * The README's example, run against the stand-in in stubs/; the first argument is its address.
 */
fun main(args: Array<String>) {
    runBlocking { run(args[0]) }
    // OkHttp's idle threads would keep the JVM alive for a minute.
    exitProcess(0)
}

private suspend fun run(apiPrefix: String) {
    val info = FeedlyClientInfo("u1", "refresh-1", "client-1", "secret-1")
    val client = FeedlyClient(info, apiPrefix)
    val all = client.streamContents("user/${info.userId}/category/global.all").items
    client.markSaved(all.take(2).map { it.id }, true)
    client.markRead(listOf(all.last().id), true)
    for (tag in listOf("global.saved", "global.read")) {
        println(tag)
        client.streamContents("user/${info.userId}/tag/$tag").items.forEach {
            println("  ${it.id} | ${it.title} | ${it.origin.title} | ${it.actionTimestamp}")
        }
    }
}
