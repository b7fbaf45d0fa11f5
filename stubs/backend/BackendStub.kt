/*
 * A stand-in for the property's backend, which can't be had here. It is written from the SDK's own
 * requests (JGONetworkQueue, NetworkHeaders, UrlBuilder) and from the models the SDK decodes the
 * answers into (network/models, app/serialization). It serves what a folder holds, keeps what the
 * app posts, and computes every answer from those two and the request.
 *
 * Folder layout (every file may be left out):
 *   startup.json            the startup "data" object, in the shape JGOStartupModel.Data reads:
 *                           startSceneId, homeSceneId, ..., "variables" as one "name:TYPE,..." string,
 *                           "audios"/"videos"/"fonts"/"globals" as JSON objects encoded into strings
 *                           (a font, audio or video listed as "/files/<name>" is answered with this stand-in's URL)
 *   scenes/<id>.json        one scene each, in the shape JGOSceneModel reads (id, name, root_box, ...)
 *                           (a PDF box's documentUri "/files/<name>" is answered with this stand-in's URL)
 *   fences.json             the fences answer as it is: circles, polys, beacons, beaconConfigs
 *   messages/<locale>.json  one flat {"key": "text"} object per locale tag, e.g. en-US.json or en.json
 *   variables.json          the first values of the variable store, {"name": value}
 *   headers.json            response headers sent with every JSON answer, {"name": "value"} (read on each request)
 *   refused-reports.txt     how many /v2/report posts to refuse first (503; their reports are not kept)
 *   files/<name>            images and other files that scenes name as /files/<name> (GET; 404 when missing)
 *   keys/<apiKey>/          the startup.json and scenes/ of another property: a request whose Authentication header
 *                           is "key=<apiKey>" takes its startup and scenes from there
 *   oasis.json              the Oasis casino server's devices by pairing code, {"devices": {"<code>": {device data}}}:
 *                           /oasis... answers the Oasis actions (connect_pairdevice, connect_getcurrentsessioninfo,
 *                           connect_endsession) from them and from the sessions it opened; startup.json's {backend}
 *                           is this stand-in's URL, for the globals that name one (OASIS_API_URL)
 *   events/<name>           an event stream that scenes name as /events/<name> (GET; text/event-stream, the file's
 *                           events as written, then the stream ends; 404 when missing)
 * A scene's text {backend} is answered as this stand-in's URL, for the actions that name a whole URL (FETCH, SSE,
 * DOWNLOAD). /echo (any method) answers what it was sent: {"method", "headers", "body"} (the body's fields).
 * /span/upload answers a Span document upload: transactionStatus 1 when payload.DocumentBinary holds bytes, else 0.
 *
 * Every other endpoint is a POST under <base>/v2/. The SDK sends its fields as one JSON object of strings
 * (JGOHttp.makeCalrerenRequest); a form-encoded body is read too. Answers are {"success", "data"}
 * objects; a missing file or a malformed field answers an HTTP error with JGOErrorModel's shape.
 *
 * From a test: BackendStub.start(folder) on 127.0.0.1 and a free port, then baseUrl, the kept lists
 * and stop(). From the command line: main(folder [port]).
 */
package com.calreren.stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class BackendStub private constructor(val folder: File, private val server: HttpServer) {
    private val executor = Executors.newCachedThreadPool()


    /** One request as it came in: path, headers (names in lower case, first value), body fields and method. */
    data class Received(val path: String, val headers: Map<String, String>, val fields: Map<String, String>, val method: String = "POST")

    /** A form post: its source id, fields decoded from the "fields" JSON, PIN and session key given. */
    data class Submission(val id: String?, val fields: JsonObject, val pin: String?, val sessionKey: String, val request: Received)

    /** One report out of a /v2/report batch, with the batch's data session key and api key header. */
    data class Report(val report: JsonElement, val dataSessionKey: String?, val authentication: String?)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    private val lock = Any()
    private val received = ArrayList<Received>()
    private val submitted = ArrayList<Submission>()
    private val reported = ArrayList<Report>()
    private val triggered = ArrayList<Received>()
    private val scanned = ArrayList<Received>()

    // The variable store: each value with the tick it last changed at. Seeded values have tick 0.
    private val store = LinkedHashMap<String, Pair<JsonElement, Long>>()
    private var tick = 0L
    // Per device (x-uuid): the tick of its last report, so a report answers what changed since.
    private val lastReportTick = HashMap<String, Long>()
    // Per device (x-uuid): the session key handed out by its first form post.
    private val sessionKeys = HashMap<String, String>()

    val requests: List<Received> get() = synchronized(lock) { received.toList() }
    val submissions: List<Submission> get() = synchronized(lock) { submitted.toList() }
    val reports: List<Report> get() = synchronized(lock) { reported.toList() }
    val triggers: List<Received> get() = synchronized(lock) { triggered.toList() }
    val beaconScans: List<Received> get() = synchronized(lock) { scanned.toList() }
    val variables: Map<String, JsonElement> get() = synchronized(lock) { store.mapValues { it.value.first } }

    /** How many more report posts are refused (503, nothing kept), as the folder's refused-reports.txt says. */
    private var refusedReports = File(folder, "refused-reports.txt").takeIf { it.isFile }?.readText()?.trim()?.toInt() ?: 0

    /** Refuses the next [count] report posts (none: takes them all again). */
    fun refuseReports(count: Int) = synchronized(lock) { refusedReports = count }

    /** Changes a variable as the backend would; the next report of each device carries it. */
    fun putVariable(name: String, value: JsonElement) = synchronized(lock) { store[name] = value to ++tick }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    private fun seed() {
        val seeded = readJson(File(folder, "variables.json")) as? JsonObject ?: return
        seeded.forEach { (name, value) -> store[name] = value to 0L }
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removeSuffix("/")
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.firstOrNull().orEmpty() }
        val body = exchange.requestBody.readBytes().decodeToString()
        val answer = try {
            val request = Received(path, headers, parseFields(body, headers["content-type"]), exchange.requestMethod)
            synchronized(lock) { received.add(request) }
            val file = File(folder, path.removePrefix("/"))
            if (exchange.requestMethod == "GET" && path.startsWith("/files/") && file.isFile) {
                // The images and other files that scenes name by a path on the backend.
                exchange.sendResponseHeaders(200, file.length())
                exchange.responseBody.use { file.inputStream().copyTo(it) }
                return
            }
            if (exchange.requestMethod == "GET" && path.startsWith("/events/") && file.isFile) {
                exchange.responseHeaders.add("Content-Type", "text/event-stream")
                exchange.sendResponseHeaders(200, file.length())
                exchange.responseBody.use { file.inputStream().copyTo(it) }
                return
            }
            if (exchange.requestMethod == "GET" && (path.startsWith("/files/") || path.startsWith("/events/"))) {
                Answer(404, error("no file $path"))
            } else if (path == "/echo") {
                Answer(200, buildJsonObject {
                    put("method", exchange.requestMethod)
                    putJsonObject("headers") { headers.forEach { (name, value) -> put(name, value) } }
                    putJsonObject("body") { request.fields.forEach { (name, value) -> put(name, value) } }
                })
            } else if (exchange.requestMethod != "POST") {
                Answer(405, error("${exchange.requestMethod} is not answered, only POST"))
            } else {
                route(request)
            }
        } catch (e: BadRequest) {
            Answer(400, error(e.message ?: "bad request"))
        } catch (e: Exception) {
            // e.g. a file of the folder that is not JSON
            Answer(500, error("$e"))
        }
        val bytes = answer.body.toString().encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        (readJson(File(folder, "headers.json")) as? JsonObject)?.forEach { (name, value) -> exchange.responseHeaders.add(name, text(value)) }
        exchange.sendResponseHeaders(answer.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(request: Received): Answer = when {
        request.path == "/v2/startup" -> startup(request)
        request.path.startsWith("/v2/scene/") -> scene(request.path.removePrefix("/v2/scene/"), propertyFolder(request))
        request.path == "/v2/variables" -> variables(request)
        request.path == "/v2/localeMessages" -> localeMessages(request)
        request.path == "/v2/submit" -> submit(request)
        request.path == "/v2/report" -> report(request)
        request.path == "/v2/fences" -> fences()
        request.path == "/v2/trigger" -> trigger(request)
        request.path == "/v2/scannedBeacon" -> scannedBeacon(request)
        request.path.startsWith("/oasis") -> oasis(request)
        request.path == "/span/upload" -> spanUpload(request)
        else -> Answer(404, error("no endpoint ${request.path}"))
    }

    /** The startup data from startup.json; app_id falls back to the appId the app sent. */
    private fun startup(request: Received): Answer {
        val data = File(propertyFolder(request), "startup.json").takeIf { it.isFile }?.let { Json.parseToJsonElement(it.readText().replace("{backend}", baseUrl)) } as? JsonObject
            ?: return Answer(404, error("no startup.json in ${propertyFolder(request)}"))
        val appId = data["app_id"] ?: request.fields["appId"]?.let { JsonPrimitive(it) }
        val served = listOf("fonts", "audios", "videos").mapNotNull { key -> servedFiles(data[key])?.let { key to it } }.toMap()
        return ok(JsonObject(if (appId != null) data + ("app_id" to appId) + served else data + served))
    }

    /**
     * The startup's fonts, audios or videos ({"name": "url"} encoded into a string) with each /files/ path made this
     * stand-in's URL, since the app downloads only whole http(s) URLs; null when there are none.
     */
    private fun servedFiles(files: JsonElement?): JsonElement? {
        val listed = (files as? JsonPrimitive)?.contentOrNull?.let { Json.parseToJsonElement(it) } as? JsonObject ?: return null
        val served = listed.mapValues { (_, url) ->
            val path = (url as? JsonPrimitive)?.contentOrNull
            if (path != null && path.startsWith("/files/")) JsonPrimitive(baseUrl + path) else url
        }
        return JsonPrimitive(JsonObject(served).toString())
    }

    /** The folder of the property whose api key [request] sends: keys/<apiKey> when there is one, else the folder. */
    private fun propertyFolder(request: Received): File =
        request.headers["authentication"]?.removePrefix("key=")?.let { File(folder, "keys/$it") }?.takeIf { it.isDirectory } ?: folder

    /** scenes/<id>.json; id and last_modified (the file's time, in seconds) are filled in when absent. */
    private fun scene(id: String, folder: File): Answer {
        val file = File(folder, "scenes/$id.json")
        if (id.isBlank() || id.contains('/') || id.startsWith(".") || !file.isFile) {
            return Answer(404, error("scene '$id' not found"))
        }
        val scene = Json.parseToJsonElement(file.readText().replace("{backend}", baseUrl)) as? JsonObject ?: return Answer(500, error("scenes/$id.json is not a JSON object"))
        val filled = LinkedHashMap<String, JsonElement>(scene)
        filled.putIfAbsent("id", JsonPrimitive(id))
        filled.putIfAbsent("last_modified", JsonPrimitive(file.lastModified() / 1000.0))
        return ok(servedDocuments(JsonObject(filled)) as JsonObject)
    }

    /**
     * The scene with each PDF box's documentUri that names a /files/ path made this stand-in's URL, since the PDF
     * layer downloads only a whole URL (or reads a data URI).
     */
    private fun servedDocuments(element: JsonElement): JsonElement = when (element) {
        is JsonObject -> JsonObject(element.mapValues { (key, value) ->
            val path = (value as? JsonPrimitive)?.contentOrNull
            if (key == "documentUri" && path != null && path.startsWith("/files/")) JsonPrimitive(baseUrl + path) else servedDocuments(value)
        })
        is JsonArray -> JsonArray(element.map { servedDocuments(it) })
        else -> element
    }

    /** vars is a JSON array of names: known ones answer under "values", unknown ones under "errors". */
    private fun variables(request: Received): Answer {
        val names = jsonField(request, "vars") as? JsonArray ?: throw BadRequest("vars is not a JSON array")
        val asked = names.map { (it as? JsonPrimitive)?.contentOrNull ?: it.toString() }
        return synchronized(lock) {
            ok(buildJsonObject {
                putJsonObject("values") { asked.forEach { name -> store[name]?.let { put(name, it.first) } } }
                putJsonArray("errors") { asked.filter { it !in store }.forEach { add(JsonPrimitive("unknown variable $it")) } }
                putJsonArray("invalidates") {}
            })
        }
    }

    /** messages/<x-locale>.json, then messages/<language>.json; Accept-Language stands in for x-locale. */
    private fun localeMessages(request: Received): Answer {
        val tag = request.headers["x-locale"]?.takeIf { it.isNotBlank() }
            ?: request.headers["accept-language"]?.substringBefore(',')?.trim().orEmpty()
        val candidates = listOf(tag, tag.substringBefore('-'), tag.substringBefore('_')).filter { it.isNotBlank() }
        val file = candidates.map { File(folder, "messages/$it.json") }.firstOrNull { it.isFile }
            ?: return Answer(200, buildJsonObject { put("success", false) })
        val messages = readJson(file) as? JsonObject ?: return Answer(500, error("${file.name} is not a JSON object"))
        return ok(buildJsonObject {
            put("last_modified", file.lastModified() / 1000.0)
            putJsonObject("messages") { messages.forEach { (key, value) -> put(key, text(value)) } }
        })
    }

    /**
     * Keeps the post, stores each field as a variable and answers the changed ones under vars and
     * invalidates. The session key is the device's, made on its first post.
     */
    private fun submit(request: Received): Answer {
        val fields = jsonField(request, "fields") as? JsonObject ?: throw BadRequest("fields is not a JSON object")
        return synchronized(lock) {
            val device = request.headers["x-uuid"].orEmpty()
            val sessionKey = sessionKeys.getOrPut(device) { "session-${sessionKeys.size + 1}" }
            submitted.add(Submission(request.fields["id"], fields, request.fields["PIN"], sessionKey, request))
            val changed = fields.filter { (name, value) -> store[name]?.first != value }
            changed.forEach { (name, value) -> store[name] = value to ++tick }
            Answer(200, buildJsonObject {
                put("success", true)
                putJsonObject("data") {
                    put("message", "Received ${fields.size} field(s)" + (request.fields["id"]?.let { " from $it" } ?: ""))
                    putJsonArray("errors") {}
                    putJsonArray("invalidates") { changed.keys.forEach { add(JsonPrimitive(it)) } }
                    putJsonObject("vars") { changed.forEach { (name, value) -> put(name, text(value)) } }
                }
                put("session_key", sessionKey)
            })
        }
    }

    // The Oasis sessions opened by pairing, by session id: true once ended.
    private val oasisSessions = LinkedHashMap<String, Boolean>()

    /** The Oasis sessions opened by pairing, by session id: true once ended. */
    val oasisSessionsHeld: Map<String, Boolean> get() = synchronized(lock) { oasisSessions.toMap() }

    /** Ends the Oasis session [sessionId] from the casino's side; the app's next session check hears it. */
    fun endOasisSession(sessionId: String) = synchronized(lock) { oasisSessions[sessionId] = true }

    /**
     * The Oasis casino server: pairing with a code that oasis.json lists opens a session (its id and the device's data
     * under "fields"), an unknown code is refused; a session check answers errorCode 202 once the session ended, and
     * ending an open session ends it.
     */
    private fun oasis(request: Received): Answer = synchronized(lock) {
        val session = request.fields["sessionID"]
        fun fields(vararg values: Pair<String, JsonElement>) = ok(buildJsonObject { put("fields", JsonObject(mapOf(*values))) })
        when (request.fields["action"]) {
            "connect_pairdevice" -> {
                val devices = (readJson(File(folder, "oasis.json")) as? JsonObject)?.get("devices") as? JsonObject
                val device = devices?.get(request.fields["pairingcode"]) as? JsonObject
                    ?: return Answer(200, error("unknown pairing code ${request.fields["pairingcode"]}"))
                val id = "oasis-${oasisSessions.size + 1}"
                oasisSessions[id] = false
                fields("sessionId" to JsonPrimitive(id), *device.toList().toTypedArray())
            }
            "connect_getcurrentsessioninfo" -> fields("errorCode" to JsonPrimitive(if (oasisSessions[session] == false) 0 else 202))
            "connect_endsession" -> if (oasisSessions[session] == false) {
                oasisSessions[session!!] = true
                fields()
            } else Answer(200, error("no open session $session"))
            else -> Answer(400, error("unknown Oasis action ${request.fields["action"]}"))
        }
    }

    /** Keeps each report of the batch; answers the variables changed since the device's last report. */
    private fun report(request: Received): Answer {
        val batch = jsonField(request, "reports") as? JsonArray ?: throw BadRequest("reports is not a JSON array")
        return synchronized(lock) {
            if (refusedReports > 0) {
                refusedReports--
                return Answer(503, error("reports are refused for now"))
            }
            batch.forEach { reported.add(Report(it, request.fields["dataSessionKey"], request.headers["authentication"])) }
            val device = request.headers["x-uuid"].orEmpty()
            val since = lastReportTick[device] ?: 0L
            lastReportTick[device] = tick
            val changed = store.filterValues { it.second > since }
            ok(buildJsonObject {
                putJsonArray("invalidates") {}
                putJsonObject("vars") { changed.forEach { (name, value) -> put(name, text(value.first)) } }
            })
        }
    }

    /** fences.json as it is; without it, no fences. */
    private fun fences(): Answer {
        val file = File(folder, "fences.json")
        if (!file.isFile) {
            return Answer(200, buildJsonObject {
                listOf("circles", "polys", "beacons", "beaconConfigs").forEach { putJsonArray(it) {} }
            })
        }
        val fences = readJson(file) as? JsonObject ?: return Answer(500, error("fences.json is not a JSON object"))
        return Answer(200, fences)
    }

    /** Keeps the fence trigger (its params, x-gps-location among the headers); the SDK reads the body as text. */
    private fun trigger(request: Received): Answer {
        val count = synchronized(lock) {
            triggered.add(request)
            triggered.count { it.fields["fence_id"] == request.fields["fence_id"] }
        }
        return ok(buildJsonObject {
            request.fields["fence_id"]?.let { put("fence_id", it) }
            put("triggers", count)
        })
    }

    /** Keeps the scan; a label that fences.json names (beacons or beaconConfigs) is accepted. */
    private fun scannedBeacon(request: Received): Answer {
        val label = request.fields["label"] ?: throw BadRequest("no label")
        val sceneId = request.fields["sceneId"] ?: throw BadRequest("no sceneId")
        synchronized(lock) { scanned.add(request) }
        val fences = readJson(File(folder, "fences.json")) as? JsonObject
        val known = listOf("beacons", "beaconConfigs").flatMap { (fences?.get(it) as? JsonArray).orEmpty() }
            .any { ((it as? JsonObject)?.get("label") as? JsonPrimitive)?.contentOrNull == label }
        val state = if (request.fields["connected"] == "true") "connected" else "disconnected"
        return Answer(200, buildJsonObject {
            put("success", known)
            putJsonObject("data") {
                if (known) {
                    put("message", "Beacon $label $state in scene $sceneId")
                    putJsonArray("errors") {}
                } else {
                    putJsonArray("errors") { add(JsonPrimitive("unknown beacon $label")) }
                }
            }
        })
    }

    /**
     * A Span document upload (the scene's spanURL names {backend}/span/upload): transactionStatus 1 with the number
     * of documents taken so far when payload.DocumentBinary decodes to some bytes, else 0 (the upload is refused).
     */
    private fun spanUpload(request: Received): Answer {
        val payload = jsonField(request, "payload") as? JsonObject ?: throw BadRequest("payload is not a JSON object")
        val binary = (payload["DocumentBinary"] as? JsonPrimitive)?.contentOrNull.orEmpty()
        val bytes = try { java.util.Base64.getDecoder().decode(binary) } catch (e: IllegalArgumentException) { ByteArray(0) }
        val taken = synchronized(lock) { received.count { it.path == request.path } }
        return Answer(200, buildJsonObject {
            put("transactionStatus", if (bytes.isNotEmpty()) 1 else 0)
            put("message", if (bytes.isNotEmpty()) "document $taken taken (${bytes.size} bytes)" else "empty document refused")
        })
    }

    private class Answer(val status: Int, val body: JsonElement)

    private class BadRequest(message: String) : RuntimeException(message)

    private fun ok(data: JsonElement) = Answer(200, buildJsonObject {
        put("success", true)
        put("data", data)
    })

    /** JGOErrorModel's shape: {"success": false, "data": {"error": ..., "success": false}}. */
    private fun error(message: String) = buildJsonObject {
        put("success", false)
        putJsonObject("data") {
            put("error", message)
            put("success", false)
        }
    }

    private fun jsonField(request: Received, name: String): JsonElement {
        val raw = request.fields[name] ?: throw BadRequest("no $name")
        return try {
            Json.parseToJsonElement(raw)
        } catch (e: Exception) {
            throw BadRequest("$name is not JSON")
        }
    }

    companion object {
        /** Serves [folder] on 127.0.0.1; port 0 takes a free one. */
        fun start(folder: File, port: Int = 0): BackendStub {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val stub = BackendStub(folder, server)
            stub.seed()
            server.createContext("/") { exchange -> exchange.use { stub.handle(it) } }
            server.executor = stub.executor
            server.start()
            return stub
        }

        private fun readJson(file: File): JsonElement? =
            if (file.isFile) Json.parseToJsonElement(file.readText()) else null

        /** A variable's value as the SDK's Map<String, String> fields carry it. */
        private fun text(value: JsonElement): String = when (value) {
            is JsonNull -> ""
            is JsonPrimitive -> value.content
            else -> value.toString()
        }

        /** The body's fields: a JSON object (non-string values kept as JSON text) or a form. */
        private fun parseFields(body: String, contentType: String?): Map<String, String> {
            if (body.isBlank()) return emptyMap()
            if (contentType?.contains("x-www-form-urlencoded") == true) {
                return body.split('&').filter { it.isNotEmpty() }.associate { pair ->
                    URLDecoder.decode(pair.substringBefore('='), Charsets.UTF_8) to
                        URLDecoder.decode(pair.substringAfter('=', ""), Charsets.UTF_8)
                }
            }
            val json = try {
                Json.parseToJsonElement(body)
            } catch (e: Exception) {
                throw BadRequest("body is not JSON")
            }
            return (json as? JsonObject ?: throw BadRequest("body is not a JSON object")).mapValues { text(it.value) }
        }
    }
}

/** Serves a folder until the process ends: args are the folder and, optionally, the port. */
fun main(args: Array<String>) {
    val folder = File(args.getOrNull(0) ?: error("usage: BackendStub <folder> [port]"))
    require(folder.isDirectory) { "$folder is not a folder" }
    val stub = BackendStub.start(folder, args.getOrNull(1)?.toInt() ?: 0)
    Runtime.getRuntime().addShutdownHook(Thread { stub.stop() })
    println("Backend stand-in serving $folder at ${stub.baseUrl}")
}
