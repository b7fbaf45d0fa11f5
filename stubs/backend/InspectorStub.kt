/*
 * A stand-in for the remote inspector that the SDK's remote inspector extension connects to (the hosted inspector
 * can't be had here): a server on 127.0.0.1 and a free port that keeps each entry the extension posts (JSON objects:
 * "channel", "event" connected / request / response, and that event's fields) and answers each post with the next
 * command queued with send ({"variables": {...}}), or {} when none is queued.
 *
 * From a test: InspectorStub.start(), then url, entries, send(command) and stop().
 */
package com.calreren.stubs.backend

import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class InspectorStub private constructor(private val server: HttpServer) {
    val url = "http://127.0.0.1:${server.address.port}/"
    val entries = CopyOnWriteArrayList<JsonObject>()
    private val commands = ConcurrentLinkedQueue<String>()

    /** Queues [command] (a JSON object) as the answer to the next post. */
    fun send(command: String) {
        commands += command
    }

    fun stop() = server.stop(0)

    companion object {
        fun start(): InspectorStub {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            return InspectorStub(server).also { stub ->
                server.createContext("/") { exchange ->
                    stub.entries += Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject
                    val answer = (stub.commands.poll() ?: "{}").toByteArray()
                    exchange.responseHeaders.add("Content-Type", "application/json")
                    exchange.sendResponseHeaders(200, answer.size.toLong())
                    exchange.responseBody.use { it.write(answer) }
                }
                server.executor = Executors.newCachedThreadPool()
                server.start()
            }
        }
    }
}
