/*
 * A function object whose selector decides what it does with its argument and owner. Selector 0
 * builds the OkHttp engine client from the owner factory and its cache. Selector 3 appends the
 * owner provider's headers to a request. Any other selector reads server response headers into the
 * owner queue's stored state. That stored state covers debug mode, the minimum version and
 * force-upgrade scene, server resets and the patron id. A helper compares dotted version strings
 * part by part.
 */
package com.calreren.sdk.network

import com.calreren.sdk.box.SceneId
import com.calreren.sdk.box.JGOSceneId
import com.calreren.sdk.persistent.JGOSettingKey
import com.calreren.sdk.persistent.SettingsStore2
import com.calreren.sdk.persistent.StringValue
import com.calreren.sdk.report.JGOReportEventType
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.http.HttpMessageBuilder
import app.util.createTransition
import com.calreren.sdk.infra.execute

internal class NetworkConfigBlock(private val owner: Any, private val selector: Int) : (Any?) -> Any? {

    /**
     * The owner and argument casts depend on the selector, so a selector paired with the wrong
     * owner or argument type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            0 -> invoke0(p1 as OkHttpConfig)
            3 -> invoke3(p1 as HttpMessageBuilder)
            else -> invoke1(p1)
        }
    }

    private fun invoke0(config: OkHttpConfig) {
        config.preconfigured = (owner as OkHttpClientFactory).createClient((owner as OkHttpClientFactory).cache)
    }

    private fun invoke1(value: Any?) {
        val queue = owner as JGONetworkQueue
        val headers = value as Map<String, String>

        val debug = headers["x-calreren-debug"]
        // An absent header also stores false. Kotlin toBoolean accepts only "true" in any letter
        // case, so "TRUE" enables debug and "1" does not.
        queue.persistentStore.serverIsDebugEnabled = debug != null && debug.isNotEmpty() && debug.toBoolean()

        // The upgrade path runs only when the local build is older than the minimum. For example,
        // min "2.1.0" against build "2.0.5" compares to 1 and the path runs. Build "2.1" compares
        // to 0, because its missing third part counts as "0", so nothing happens.
        val minVersion = headers["x-calreren-minimum-android-version"]
        val fu = let { val sceneValue = headers["x-calreren-force-upgrade-scene"]; JGOSceneId.parse(sceneValue) }
        // Versions compare numerically by dot-separated part, so "10" sorts after "9". Skipped when the local build
        // version is empty or fu is null.
        if (minVersion != null && minVersion.isNotEmpty() && !(queue.deviceInfo.buildVersion.isEmpty() || compareVersions(minVersion, queue.deviceInfo.buildVersion) <= 0) && fu != null) {
            queue.persistentStore.serverMinimumVersion = minVersion

            val dep = queue.dependencies
            // Both the current scene and the upgrade scene are turned into transitions so that
            // they can be compared with the same equality.
            val currScene = dep.settings.currentScene()?.let { createTransition(it.templateId, it.contentId) }
            val fuTransition = createTransition(fu, null)
            // When the app already shows the upgrade scene, nothing is scheduled, so repeated
            // responses do not rebuild the stack again.
            if (currScene != fuTransition) {
                // The flag is set here and cleared by ForceUpgradePerformer when the scheduled
                // action runs.
                dep.persistentStore.serverIsForceUpgradeRequired = true
                dep.environment.execute(ForceUpgradePerformer(dep, fuTransition))
            }
        }

        val reset = headers["x-calreren-reset"]
        if (reset != null && reset.isNotEmpty()) {
            // Settings are loaded before the stored reset key is read.
            queue.persistentStore.ensureSettings()
            val resetKey = queue.persistentStore.serverResetKey
            // Keys compare as text, not as numbers. A missing or empty stored key always triggers
            // a reset. Stored "2" with header "3" triggers one, and the same key again does not.
            if (resetKey.isNullOrEmpty() || resetKey < reset) {
                queue.reporter.reportInfo(JGOReportEventType.INFO, "reset from server: $reset")
                // The new key is saved before the reset handler runs.
                queue.persistentStore.serverResetKey = reset
                queue.resetHandler.reset(reset)
            }
        }

        // patron id
        val patronId = headers["x-calreren-patron-id"]
        if (!patronId.isNullOrEmpty()) {
            val store = queue.persistentStore
            // Locking the store keeps the saved setting and the in-memory patron id in step for
            // other code that locks the same store.
            synchronized(store) {
                SettingsStore2.saveSetting(store.settings, JGOSettingKey.SERVER_PATRON_ID, StringValue(patronId))
                store.serverPatronId = patronId
            }
        }
    }

    private fun invoke3(builder: HttpMessageBuilder) {
        // The owner must be a header provider function. Ktor's append adds each value alongside
        // any already set for that name rather than replacing it.
        for ((k, v) in (owner as () -> Map<String, String>).invoke()) {
            builder.headers.append(k, v)
        }
    }
}

/**
 * Compares two dotted versions part by part: as numbers where both parts are numbers, else as
 * text; a missing part counts as "0".
 */
internal fun compareVersions(a: String, b: String): Int {
    val x = a.split('.')
    val y = b.split('.')
    for (i in 0 until maxOf(x.size, y.size)) {
        val p = x.getOrNull(i) ?: "0"
        val q = y.getOrNull(i) ?: "0"
        val pn = p.toLongOrNull()
        val qn = q.toLongOrNull()
        // Numbers compare only when both parts parse as Long. "1.10" vs "1.9" gives positive,
        // "1.a" vs "1.b" compares as text, and "1.2" vs "1.2.0" gives 0.
        val c = if (pn != null && qn != null) pn.compareTo(qn) else p.compareTo(q)
        if (c != 0) return c
    }
    return 0
}
