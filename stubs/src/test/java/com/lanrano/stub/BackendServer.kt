// Stand-in for the backend API server, which can't be had here: it serves the app's api/apis/* calls
// from memory. The photogrammetry itself is not rebuilt: processing walks through the app's step
// percentages over time and then finishes with a generated orthomosaic image and point-cloud page.
package com.lanrano.stub

import com.squareup.moshi.Moshi
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.imageio.ImageIO
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class BackendServer(
    private val accounts: Map<String, String>,
    var accessTokenLifetimeSec: Long = 3600,
    var stepIntervalMs: Long = 1000,
) {
    /** Project states, named as the API spells them. */
    @Suppress("EnumEntryName")
    enum class State { idle, failed, processing, finished }

    /** One line of the request log; authorization is the raw header value or null. */
    data class Call(val method: String, val path: String, val authorization: String?)

    class MediaItem(val id: ULong, val contentType: String, val bytes: ByteArray)

    /** A copy of a stored project, as [project] hands it out; deleted projects stay readable here. */
    class ProjectRecord(
        val id: ULong, val name: String, val createdAt: OffsetDateTime, val createdById: ULong,
        val createdBy: String, val state: State, val media: List<MediaItem>, val deleted: Boolean,
        val orthomosaic: ByteArray?, val pointCloudCount: Long?, val processingDurationSec: Long?,
    ) {
        val mediaCount get() = media.size
    }

    private class Proj(val id: ULong, var name: String, val createdAt: OffsetDateTime, val createdById: ULong, val createdBy: String) {
        var state = State.idle; var deleted = false; val media = mutableListOf<MediaItem>()
        var startedAtMs = 0L; var intervalMs = 1000L
        var ortho: ByteArray? = null; var pointCloudCount: Long? = null; var durationSec: Long? = null
    }

    private class User(val id: ULong, val email: String, val password: String) {
        val name get() = email.substringBefore('@')
    }

    private class HttpError(val code: Int, val body: Any?) : Exception()

    private val lock = Any()
    private val users = accounts.entries.mapIndexed { i, (e, p) -> User((i + 1).toULong(), e, p) }
    private val projects = LinkedHashMap<ULong, Proj>()
    private val refreshTokens = HashMap<String, ULong>() // valid refresh token -> user id
    private var nextProjectId = 1UL
    private var nextMediaId = 1UL
    private val secret = ByteArray(32).also { random.nextBytes(it) }
    private val server = MockWebServer()
    private val log = CopyOnWriteArrayList<Call>()

    /** When true every API call (not files/) answers 500. */
    @Volatile var failing: Boolean = false

    /** How long the answer to a logout is held back after the token is revoked (a slow network). */
    @Volatile var logoutDelayMs: Long = 0

    /** Host written into the URLs the server hands out; "localhost" exercises the app's rewrite. */
    @Volatile var urlHost: String = "127.0.0.1"

    /** Requests seen, oldest first (the last 10,000). */
    val requests: List<Call> get() = log.toList()

    @Volatile private var started = false

    val baseUrl: String get() = check(started) { "call start() first" }.let { "http://127.0.0.1:${server.port}/" }

    private val urlBase get() = "http://$urlHost:${server.port}/"

    fun start(port: Int = 0) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                server.takeRequest(0, TimeUnit.NANOSECONDS) // keep MockWebServer's own queue from growing
                log += Call(request.method ?: "", request.path ?: "", request.getHeader("Authorization"))
                if (log.size > 10_000) log.removeAt(0)
                return try { handle(request) } catch (e: HttpError) { json(e.code, e.body) } catch (e: Exception) {
                    json(500, err(500, e.message ?: e.toString()))
                }
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        started = true
    }

    fun shutdown() = server.shutdown()

    fun addProject(ownerEmail: String, name: String): ULong {
        val user = users.firstOrNull { it.email == ownerEmail } ?: error("no account $ownerEmail")
        return synchronized(lock) { newProject(user, name).id }
    }

    fun project(id: ULong): ProjectRecord? = synchronized(lock) {
        val p = projects[id] ?: return null
        advance(p)
        ProjectRecord(p.id, p.name, p.createdAt, p.createdById, p.createdBy, p.state, p.media.toList(),
            p.deleted, p.ortho, p.pointCloudCount, p.durationSec)
    }

    /** Puts a project into the failed state, as a broken processing run would. */
    fun failProcessing(id: ULong): Unit = synchronized(lock) {
        val p = projects[id] ?: error("no project $id")
        p.state = State.failed
    }

    fun isRefreshTokenValid(token: String): Boolean = synchronized(lock) { token in refreshTokens }

    // ---- routing ----

    private fun handle(req: RecordedRequest): MockResponse {
        val url = req.requestUrl ?: throw HttpError(400, badRequest("malformed request line"))
        val seg = url.pathSegments.filter { it.isNotEmpty() }
        val method = req.method ?: ""
        if (seg.firstOrNull() == "files") return files(method, seg.drop(1))
        if (failing) return json(500, err(500, "Internal server error"))
        if (seg.isEmpty() && method == "GET") return json(200, "ok")
        when (seg) {
            listOf("auth", "login") -> if (method == "POST") return login(req)
            listOf("auth", "refresh-token") -> if (method == "POST") return refresh(req)
        }
        val user = authenticate(req)
        if (seg == listOf("auth", "logout") && method == "POST") {
            val token = body(req)["refreshToken"] as? String
            synchronized(lock) { if (token != null) refreshTokens.remove(token) }
            return empty(201).setHeadersDelay(logoutDelayMs, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
        if (seg.firstOrNull() != "project") throw notFound(method, url.encodedPath)
        if (seg.size == 1) return when (method) {
            "GET" -> list(url.queryParameter("limit"), url.queryParameter("offset"))
            "POST" -> {
                val name = nameFrom(req)
                json(201, synchronized(lock) { full(newProject(user, name)) })
            }
            else -> throw notFound(method, url.encodedPath)
        }
        val id = seg[1].toULongOrNull() ?: throw notFound(method, url.encodedPath)
        return synchronized(lock) {
            val p = projects[id]?.takeIf { !it.deleted }
                ?: throw HttpError(404, err(404, "Project $id not found", "Not Found"))
            advance(p)
            projectCall(req, method, p, seg.drop(2))
        }
    }

    private fun projectCall(req: RecordedRequest, method: String, p: Proj, rest: List<String>): MockResponse {
        val miss = { notFound(method, req.requestUrl!!.encodedPath) }
        when (rest.firstOrNull()) {
            null -> return when (method) {
                "GET" -> json(200, full(p))
                "PATCH" -> { p.name = nameFrom(req); json(200, full(p)) }
                "DELETE" -> { p.deleted = true; empty(200) }
                else -> throw miss()
            }
            "media" -> {
                if (rest.size == 1 && method == "POST") {
                    val item = upload(req)
                    p.media += item
                    return json(201, mediaJson(item))
                }
                val mediaId = rest.getOrNull(1)?.toULongOrNull()
                if (rest.size == 2 && method == "DELETE" && mediaId != null) {
                    if (p.media.removeIf { it.id == mediaId }) return empty(200)
                    throw HttpError(404, err(404, "Media $mediaId not found", "Not Found"))
                }
            }
            "start-processing" -> if (method == "POST" && rest.size == 1) {
                if (p.state != State.processing) {
                    p.state = State.processing
                    p.startedAtMs = System.currentTimeMillis()
                    p.intervalMs = stepIntervalMs.coerceAtLeast(1)
                    p.ortho = null; p.pointCloudCount = null; p.durationSec = null
                }
                return empty(200)
            }
            "stop-processing" -> if (method == "POST" && rest.size == 1) {
                if (p.state == State.processing) p.state = State.idle
                return empty(200)
            }
            "progress" -> if (method == "GET" && rest.size == 1) return json(200, progress(p))
        }
        throw miss()
    }

    // ---- auth ----

    private fun login(req: RecordedRequest): MockResponse {
        val b = body(req)
        val user = users.firstOrNull { it.email == (b["email"] as? String)?.trim() && it.password == b["password"] }
            ?: return json(401, UNAUTHORIZED)
        return json(200, issueTokens(user.id))
    }

    private fun refresh(req: RecordedRequest): MockResponse {
        val token = body(req)["refreshToken"] as? String
        val userId = synchronized(lock) { token?.let { refreshTokens.remove(it) } }
            ?: return json(401, UNAUTHORIZED)
        return json(200, issueTokens(userId))
    }

    private fun issueTokens(userId: ULong): Map<String, String> {
        val now = System.currentTimeMillis() / 1000
        val claims = mapOf("sub" to userId.toString(), "iat" to now, "exp" to now + accessTokenLifetimeSec, "jti" to randomToken(9))
        val head = b64(moshiAny.toJson(mapOf("alg" to "HS256", "typ" to "JWT")).toByteArray())
        val unsigned = head + "." + b64(moshiAny.toJson(claims).toByteArray())
        val refresh = randomToken(32)
        synchronized(lock) { refreshTokens[refresh] = userId }
        return mapOf("accessToken" to unsigned + "." + b64(sign(unsigned)), "refreshToken" to refresh)
    }

    /** The user behind a valid, unexpired bearer token, or a 401. */
    private fun authenticate(req: RecordedRequest): User {
        val unauthorized = HttpError(401, UNAUTHORIZED)
        val token = req.getHeader("Authorization")?.takeIf { it.startsWith("Bearer ") }?.substring(7)?.trim()
            ?: throw unauthorized
        val parts = token.split('.')
        if (parts.size != 3) throw unauthorized
        val sig = runCatching { Base64.getUrlDecoder().decode(parts[2]) }.getOrNull() ?: throw unauthorized
        if (!MessageDigest.isEqual(sig, sign(parts[0] + "." + parts[1]))) throw unauthorized
        val claims = runCatching { moshiAny.fromJson(String(Base64.getUrlDecoder().decode(parts[1]))) as Map<*, *> }
            .getOrNull() ?: throw unauthorized
        val exp = (claims["exp"] as? Number)?.toLong() ?: throw unauthorized
        if (exp <= System.currentTimeMillis() / 1000) throw unauthorized
        val id = (claims["sub"] as? String)?.toULongOrNull()
        return users.firstOrNull { it.id == id } ?: throw unauthorized
    }

    private fun sign(data: String): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }.doFinal(data.toByteArray())

    // ---- projects ----

    private fun newProject(user: User, name: String): Proj {
        val p = Proj(nextProjectId++, name, OffsetDateTime.now(ZoneOffset.UTC), user.id, user.name)
        projects[p.id] = p
        return p
    }

    private fun list(limitParam: String?, offsetParam: String?): MockResponse {
        val limit = limitParam?.toIntOrNull()?.coerceAtLeast(0) ?: 20
        val offset = offsetParam?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        val (total, page) = synchronized(lock) {
            val live = projects.values.filter { !it.deleted }.sortedByDescending { it.id }
            live.forEach { advance(it) }
            live.size to live.drop(offset).take(limit).map {
                mapOf("id" to it.id.toString(), "name" to it.name, "createdAt" to date(it.createdAt), "state" to it.state.name)
            }
        }
        return json(200, page).addHeader("total_item_count", total.toString())
    }

    /** The full project; the results are only there once it finished (media oldest first). */
    private fun full(p: Proj): Map<String, Any?> {
        val base = mapOf("id" to p.id.toString(), "name" to p.name, "createdAt" to date(p.createdAt),
            "createdById" to p.createdById.toString(), "createdBy" to p.createdBy, "state" to p.state.name,
            "media" to p.media.map { mediaJson(it) })
        val ortho = p.ortho?.takeIf { p.state == State.finished } ?: return base
        return base + mapOf("coordinate" to COORDINATE, "orthomosaicUrl" to "${urlBase}files/ortho/${p.id}.png",
            "publicUrl" to "${urlBase}files/pointcloud/${p.id}", "pointCloudCount" to p.pointCloudCount,
            "processingDurationSec" to p.durationSec, "orthomosaicSize" to ortho.size.toLong())
    }

    private fun mediaJson(m: MediaItem) =
        mapOf("id" to m.id.toString(), "url" to "${urlBase}files/media/${m.id}", "sizeBytes" to m.bytes.size.toString())

    /** Moves a processing project along the clock; after the last step it finishes. Call under lock. */
    private fun advance(p: Proj) {
        if (p.state != State.processing) return
        val total = p.intervalMs * STEPS.size
        if (System.currentTimeMillis() - p.startedAtMs < total) return
        p.state = State.finished
        p.ortho = orthomosaicPng(p.id)
        p.pointCloudCount = p.media.size * 1000L
        p.durationSec = maxOf(1L, (total + 999) / 1000)
    }

    private fun progress(p: Proj): Map<String, Any?> = when (p.state) {
        State.processing -> {
            val step = ((System.currentTimeMillis() - p.startedAtMs) / p.intervalMs).toInt().coerceIn(0, STEPS.size - 1)
            mapOf("percent" to STEPS[step].second, "name" to STEPS[step].first, "projectState" to "processing")
        }
        State.finished -> mapOf("percent" to 100, "name" to "Finished", "projectState" to "finished")
        State.failed -> mapOf("percent" to 0, "name" to "Processing failed", "projectState" to "failed")
        State.idle -> mapOf("percent" to 0, "name" to "", "projectState" to "idle")
    }

    private fun nameFrom(req: RecordedRequest): String {
        val name = (body(req)["name"] as? String)?.trim()
        if (name.isNullOrEmpty()) throw HttpError(400, badRequest("name should not be empty"))
        return name
    }

    private fun upload(req: RecordedRequest): MediaItem {
        val type = req.getHeader("Content-Type")?.toMediaTypeOrNull()
        val boundary = type?.parameter("boundary")
        if (type?.type != "multipart" || boundary == null) throw HttpError(400, badRequest("file should be a multipart upload"))
        MultipartReader(req.body.clone(), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"] ?: ""
                if (!Regex("""(^|;)\s*name="?file"?\s*(;|$)""").containsMatchIn(disposition)) continue
                val contentType = part.headers["Content-Type"]?.takeIf { it.isNotBlank() } ?: "image/jpeg"
                val bytes = part.body.readByteArray()
                return synchronized(lock) { MediaItem(nextMediaId++, contentType, bytes) }
            }
        }
        throw HttpError(400, badRequest("file should not be empty"))
    }

    // ---- generated files ----

    private fun files(method: String, seg: List<String>): MockResponse {
        if (method != "GET" || seg.size != 2) return empty(404)
        val (kind, name) = seg
        return synchronized(lock) {
            when (kind) {
                "media" -> {
                    val id = name.removeSuffix("-300").toULongOrNull()
                    val m = projects.values.filter { !it.deleted }.flatMap { it.media }.firstOrNull { it.id == id }
                    m?.let { bytes(it.bytes, it.contentType) }
                }
                "ortho" -> projects[name.removeSuffix(".png").toULongOrNull()]
                    ?.takeIf { !it.deleted && name.endsWith(".png") }?.let { advance(it); it.ortho }
                    ?.let { bytes(it, "image/png") }
                "pointcloud" -> projects[name.toULongOrNull()]?.takeIf { !it.deleted }?.let { advance(it); it }
                    ?.takeIf { it.state == State.finished }
                    ?.let { bytes(pointCloudPage(it).toByteArray(), "text/html; charset=utf-8") }
                else -> null
            } ?: empty(404)
        }
    }

    private fun pointCloudPage(p: Proj): String {
        val name = p.name.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
        return """<!DOCTYPE html>
            |<html><head><meta charset="utf-8"><title>Point cloud: $name</title></head>
            |<body><h1>Point cloud of project $name</h1>
            |<p>${p.pointCloudCount} points from ${p.media.size} photos, around $COORDINATE.</p>
            |<p>Generated by the backend stand-in; no real point cloud is rendered here.</p></body></html>
            |""".trimMargin()
    }

    // ---- helpers ----

    private fun body(req: RecordedRequest): Map<*, *> {
        val text = req.body.clone().readUtf8()
        if (text.isBlank()) return emptyMap<String, Any>()
        return runCatching { moshiAny.fromJson(text) as? Map<*, *> }.getOrNull()
            ?: throw HttpError(400, badRequest("body should be a JSON object"))
    }

    private fun notFound(method: String, path: String) = HttpError(404, err(404, "Cannot $method $path", "Not Found"))

    private fun json(code: Int, value: Any?) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8").setBody(moshiAny.toJson(value))

    private fun empty(code: Int) = MockResponse().setResponseCode(code).setBody("")

    private fun bytes(data: ByteArray, type: String) = MockResponse().setResponseCode(200)
        .setHeader("Content-Type", type).setBody(Buffer().write(data))

    companion object {
        /** The app's processing steps (ProjectProgressViewModel.processingSteps), in English. */
        val STEPS = listOf(
            "Authorising processing" to 0, "Loading photos" to 3, "Aligning photos" to 5,
            "Optimising cameras" to 10, "Building depth maps" to 20, "Building point cloud" to 30,
            "Exporting point cloud" to 40, "Converting point cloud" to 50,
            "Building elevation model" to 70, "Building orthomosaic" to 80, "Exporting cameras" to 97,
        )
        const val COORDINATE = "47.4979,19.0402"

        private val random = SecureRandom()
        private val moshiAny = Moshi.Builder().build().adapter(Any::class.java) // nulls are left out: the app's Long adapters refuse an explicit null
        private val dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")

        private fun date(t: OffsetDateTime) = t.withOffsetSameInstant(ZoneOffset.UTC).format(dateFormat)
        private fun b64(b: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(b)
        private fun randomToken(n: Int) = b64(ByteArray(n).also { random.nextBytes(it) })
        /** Error bodies shaped like the backend's (NestJS style); a 400 carries a message list. */
        private fun err(code: Int, message: Any, error: String? = null) = mapOf("statusCode" to code, "message" to message, "error" to error)
        private fun badRequest(message: String) = err(400, listOf(message), "Bad Request")
        private val UNAUTHORIZED = err(401, "Unauthorized")

        /** A small solid PNG with a filled rectangle, its colour taken from the project id. */
        fun orthomosaicPng(id: ULong): ByteArray {
            System.setProperty("java.awt.headless", "true")
            val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
            val g = img.createGraphics()
            g.color = Color(60, 120 + (id.toInt() * 37) % 100, 60)
            g.fillRect(0, 0, 64, 64)
            g.color = Color(200, 180, 120)
            g.fillRect(16, 20, 32, 24)
            g.dispose()
            return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
        }

        /**
         * Own process: `--port 8080 --account demo@example.com:demo [--step-ms 1000] [--url-host localhost]`,
         * or the environment variables BACKEND_STUB_PORT, BACKEND_STUB_ACCOUNT, BACKEND_STUB_STEP_MS and
         * BACKEND_STUB_URL_HOST. Prints the base URL and the account, then serves until killed.
         */
        @JvmStatic
        fun main(args: Array<String>) {
            if (args.size % 2 != 0 || args.indices.step(2).any { !args[it].startsWith("--") }) usage("bad arguments")
            val opts = args.toList().chunked(2).associate { it[0].removePrefix("--") to it[1] }
            (opts.keys - setOf("port", "account", "step-ms", "url-host")).firstOrNull()?.let { usage("unknown option --$it") }
            fun opt(key: String, env: String) = opts[key] ?: System.getenv(env)?.takeIf { it.isNotBlank() }
            val port = opt("port", "BACKEND_STUB_PORT")?.let { it.toIntOrNull() ?: usage("bad port $it") } ?: 8080
            val account = opt("account", "BACKEND_STUB_ACCOUNT") ?: usage("an account is needed")
            if (':' !in account) usage("account must be EMAIL:PASSWORD")
            val (email, password) = account.split(':', limit = 2)
            val server = BackendServer(mapOf(email to password))
            opt("step-ms", "BACKEND_STUB_STEP_MS")?.let { server.stepIntervalMs = it.toLongOrNull() ?: usage("bad step-ms $it") }
            opt("url-host", "BACKEND_STUB_URL_HOST")?.let { server.urlHost = it }
            server.start(port)
            Runtime.getRuntime().addShutdownHook(Thread { runCatching { server.shutdown() } })
            println("Backend stand-in listening on ${server.baseUrl}")
            println("Account: $email / $password")
            System.out.flush()
            CountDownLatch(1).await()
        }

        private fun usage(problem: String): Nothing {
            System.err.println("$problem\nusage: BackendServer [--port 8080] --account EMAIL:PASSWORD [--step-ms 1000] [--url-host HOST]")
            kotlin.system.exitProcess(2)
        }
    }
}
