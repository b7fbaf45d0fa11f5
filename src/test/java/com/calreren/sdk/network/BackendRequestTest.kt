package com.calreren.sdk.network

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calreren.android.MmkvStore
import com.calreren.sdk.android.JGOSharedPreferencesSettingsDatabase
import com.calreren.sdk.box.UrlBuilder
import com.calreren.sdk.box.params.JGOBoxType
import com.calreren.sdk.infra.JGOLogger
import com.calreren.sdk.infra.SessionClock
import com.calreren.sdk.network.models.JGOFlexBoxModel
import com.calreren.sdk.network.models.JGOSceneModel
import com.calreren.sdk.persistent.GlobalSettings
import com.calreren.sdk.persistent.JGOSettingKey
import com.calreren.sdk.persistent.SettingsBackend
import com.calreren.sdk.persistent.SettingsListener
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.property.JGOProperty
import com.calreren.sdk.property.JGOPropertyManager
import com.calreren.sdk.ui.SystemBarTheme
import com.calreren.sdk.ui.tasks.TaskExecutor
import com.calreren.sdk.util.Marker
import com.calreren.stubs.backend.BackendStub
import com.tencent.mmkv.MMKV
import core.SdkContext
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import okio.Buffer
import okio.FileSystem
import okio.ForwardingFileSystem
import okio.ForwardingSink
import okio.Path
import okio.Sink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.IOException
import java.nio.file.Files

/**
 * The SDK's HTTP client and URL builder against the stand-in backend: the base URL comes from the
 * jp_server setting, scenes decode into the scene model, and failures take JGOHttp's error path.
 */
@RunWith(RobolectricTestRunner::class)
class BackendRequestTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val folder: File = Files.createTempDirectory("backend").toFile()
    private lateinit var stub: BackendStub
    private lateinit var urls: UrlBuilder
    private lateinit var http: JGOHttp
    private lateinit var store: SettingsStore2

    @Before
    fun startBackend() {
        File("stubs/backend/example").copyRecursively(folder)
        stub = BackendStub.start(folder)
        val sdkContext = SdkContext(JGOProperty("cjgr", "test-key"))
        val backend = object : SettingsBackend() {
            override fun createSettingEntry(name: String, first: Function2<*, *, *>, second: Function2<*, *, *>) =
                @Suppress("UNCHECKED_CAST")
                MmkvStore(
                    MMKV::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType)
                        .apply { isAccessible = true }.newInstance(0L),
                    first as (String, Any) -> String,
                    second as (String, String) -> Any?,
                )
        }
        val logger = JGOLogger(null, null)
        val propertyManager = JGOPropertyManager(GlobalSettings(backend), sdkContext, logger)
        val settings = SettingsListener { code ->
            JGOSharedPreferencesSettingsDatabase(app, app.getSharedPreferences("$code-JGOSettings", Context.MODE_PRIVATE))
        }
        store = SettingsStore2(object : SessionClock {}, propertyManager, settings, settings, sdkContext)
        // The jp_server setting points the SDK at the stand-in; its own scheme is kept.
        store.jpSettingsServer = stub.baseUrl
        urls = UrlBuilder(store, sdkContext)
        http = JGOHttp(logger, OkHttpClientFactory(app), object : Marker {})
    }

    @After
    fun stopBackend() {
        // The error test stops the server itself.
        runCatching { stub.stop() }
        folder.deleteRecursively()
    }

    private suspend fun <T> post(url: String, policy: TimeoutDuration, parser: ResponseMapper<T>): T =
        http.makeCalrerenRequest(policy, JGOHttp.Method.POST, url, { mapOf("x-uuid" to "device-1") }, {}, parser, {}, {}, { null }).body

    @Test
    fun startupAndSceneComeFromTheBackendFolder() = runBlocking {
        val startup = post(urls.buildApiUrl("startup"), DefaultCacheTimeout.DEFAULT_CACHE) { it.bodyAsText() }
        assertTrue(startup, startup.contains("\"startSceneId\":\"start\""))

        val response = post("${urls.getBaseUrl()}/v2/scene/start", DefaultCacheTimeout.DEFAULT_CACHE) { it.readSceneResponse() }
        assertTrue(response.success)
        val scene = response.data!!.value as JGOSceneModel
        assertEquals("start", scene.id)
        val root = scene.rootBox as JGOFlexBoxModel
        assertEquals(JGOBoxType.FLEX, root.type)
        assertEquals(listOf("title", "logo"), root.children.map { it.boxId })
        assertEquals(listOf("/v2/startup", "/v2/scene/start"), stub.requests.map { it.path })
        assertEquals("device-1", stub.requests.last().headers["x-uuid"])
    }

    @Test
    fun saveAllWritesTheNavigationBarThemeAndTheBluetoothPrompt() {
        store.navigationBarTheme = SystemBarTheme.DARK
        store.promptedBluetoothPermission = true
        store.saveAll()
        assertEquals("DARK", store.settings.getString(JGOSettingKey.NAV_BAR_THEME))
        assertEquals(true, store.settings.getBoolean(JGOSettingKey.PROMPTED_BLUETOOTH_PERMISSION))
    }

    @Test
    fun aFileWhoseWriteFailsIsNotLeftInTheCache() = runBlocking {
        var opened = 0
        // The file is created, then its first write fails, as on a full disk.
        val failingDisk = object : ForwardingFileSystem(FileSystem.SYSTEM) {
            override fun sink(file: Path, mustCreate: Boolean): Sink {
                opened++
                return object : ForwardingSink(super.sink(file, mustCreate)) {
                    override fun write(source: Buffer, byteCount: Long) { throw IOException("disk full") }
                }
            }
        }
        val logger = JGOLogger(null, null)
        val cache = EagerFileCache(http, TaskExecutor(object : Marker {}, logger), logger, failingDisk, File(folder, "cache").path)
        val item = StartupCacheItem("logo", "${stub.baseUrl}/files/logo.png")
        val scope = `JGOEagerFileCache$Scope`.FONTS
        val file = cache.pathResolver.resolveFile(item.name, scope, item.url)
        cache.add(item, scope, file, CompletableDeferred(), scope to item.name)
        assertEquals(1, opened)
        assertFalse(FileSystem.SYSTEM.exists(file))
    }

    @Test
    fun missingSceneIsRetriedThenFailsAndAStoppedServerIsASocketError() = runBlocking {
        try {
            post("${urls.getBaseUrl()}/v2/scene/nowhere", TimeoutDuration(5_000, 1)) { it.readSceneResponse() }
            fail("a missing scene must fail")
        } catch (error: JGONetworkError) {
            assertEquals(404, error.statusCode)
            assertTrue(error.isServerError)
        }
        // One retry after the first answer.
        assertEquals(2, stub.requests.count { it.path == "/v2/scene/nowhere" })

        stub.stop()
        try {
            post("${urls.getBaseUrl()}/v2/scene/start", DefaultCacheTimeout.DEFAULT_CACHE) { it.readSceneResponse() }
            fail("a stopped server must fail")
        } catch (error: JGONetworkError) {
            assertTrue(error.isSocketError)
        }
    }
}
