/*
 * Implements many unrelated callback interfaces in one class. The companion holds three shared
 * instances (kinds 16, 17 and 18) and two helpers that turn a string or File into a FilePath
 * through a TextBuffer. accept, create, l, toString, construct and zza branch on kind, and the
 * other overrides ignore it. The only instance state is kind, fixed at construction, so one object
 * can serve every interface it implements.
 */
package app.http.client

import android.graphics.Rect
import androidx.compose.ui.graphics.Q_2
import androidx.compose.ui.graphics.T_2
import androidx.compose.ui.graphics.b0_2
import androidx.compose.ui.unit.LayoutDirection
import app.util.ListUtils
import app.components.ComponentSpec
import app.components.InstanceFactory
import app.components.RegistrarProcessor
import app.components.runtime.DependencyContainer
import app.components.runtime.NamedFactory
import app.crypto.EngineFactory
import app.geometry.RectMath
import app.locale.LocaleDelegate
import app.locale.LocaleListWrapper
import app.locale.LocaleWrapper
import app.paths.FilePath
import app.paths.TextBuffer
import app.paths.internal.PathUtils
import app.points.PointUtils
import app.registry.ServiceEntry
import app.registry.ServiceKey
import app.registry.ServiceRegistry
import app.registry.api.ServiceApi
import app.text.RecognizedText
import app.text.convert.TextConverters
import app.unit.DisplayDensity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.location.P_2
import com.google.android.gms.internal.location.zzbi
import com.google.android.gms.internal.location.zzdz
import com.google.android.gms.internal.location.zzv
import com.google.android.gms.internal.mlkit_vision_text_common.zzbk
import com.google.android.gms.internal.mlkit_vision_text_common.zzr
import com.google.android.gms.internal.mlkit_vision_text_common.zzu
import com.google.android.gms.internal.mlkit_vision_text_common.zzvb
import com.google.android.gms.internal.mlkit_vision_text_common.zzy
import com.google.android.gms.location.zzac
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.transition.n_2
import com.google.android.material.transition.platform.k_2
import com.google.firebase.components.ComponentRegistrar
import com.google.gson.internal.ObjectConstructor
import com.ibm.icu.impl.F_2
import com.ibm.icu.util.M_2
import com.ibm.icu.util.MeasureUnit
import java.io.File
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import okio.ByteString

/**
 * One implementation shared by many callback interfaces; [kind] selects the
 * behaviour where a single method serves several uses.
 */
class TypedFactory(val kind: Int) : RegistrarProcessor, LocaleDelegate, InstanceFactory, OnFailureListener,
    zzu<Any, Any>, EngineFactory, b0_2, Continuation<Boolean, Void?>, RemoteCall<zzdz, Any?>,
    com.google.android.material.transition.a_2, com.google.android.material.transition.platform.a_2,
    ObjectConstructor<Any>, F_2, M_2 {

    companion object {
        /**
         * In accept, kind 16 calls zzp, kind 17 calls zzB, and kind 18 takes the else branch
         * through zzE.
         */
        @JvmField
        val taskHandlerA: TypedFactory = TypedFactory(16)
        @JvmField
        val taskHandlerB: TypedFactory = TypedFactory(17)
        @JvmField
        val serviceHandler: TypedFactory = TypedFactory(18)

        /**
         * Writes path as UTF-8 into a fresh TextBuffer and hands that buffer to PathUtils.toPath,
         * passing normalize through.
         */
        @JvmStatic
        fun pathFromString(path: String, normalize: Boolean): FilePath {
            val slash: ByteString = PathUtils.SLASH
            val buffer = TextBuffer()
            buffer.writeUtf8(path)
            return PathUtils.toPath(buffer, normalize)
        }

        /**
         * Uses the File's toString form of the path and always passes normalize as false.
         */
        @JvmStatic
        fun fromFile(file: File): FilePath {
            val separator = FilePath.DIRECTORY_SEPARATOR
            return pathFromString(file.toString(), false)
        }
    }

    /**
     * A null provider uses the plain Mac.getInstance lookup across installed providers; with
     * either call, an unsupported algorithm throws NoSuchAlgorithmException.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun getInstance(algorithm: String, provider: Provider?): Any {
        if (provider == null) {
            return Mac.getInstance(algorithm)
        }
        return Mac.getInstance(algorithm, provider)
    }

    /**
     * Kinds 16 and 17 call the client directly; every other kind, not only 18, casts
     * client.service to zzv, so a different service type throws ClassCastException.
     */
    override fun accept(client: zzdz, source: TaskCompletionSource<Any?>) {
        when (kind) {
            16 -> {
                val api = zzbi.zzb
                client.zzp(zzac.zza(), source)
            }
            17 -> client.zzB(source)
            else -> (client.service as zzv).zzE(P_2(source))
        }
    }

    /**
     * Returns a new list in the registrar's order. Unnamed specs are added unchanged; named ones
     * are rebuilt with the same fields except the factory, which becomes a NamedFactory of kind 3
     * holding the name and the original spec.
     */
    override fun processRegistrar(registrar: ComponentRegistrar): List<ComponentSpec> {
        val list = ArrayList<ComponentSpec>()
        @Suppress("UNCHECKED_CAST")
        for (spec in registrar.components as List<ComponentSpec>) {
            var component = spec
            val name = component.name
            if (name != null) {
                // Wraps the factory so that it knows the component's name.
                val factory = NamedFactory(3, name, component)
                val type = component.type
                val publishedEvents = component.publishedEvents
                val providedInterfaces = component.providedInterfaces
                val dependencies = component.dependencies
                val instantiation = component.instantiation
                component = ComponentSpec(name, providedInterfaces, dependencies, instantiation, type, factory, publishedEvents)
            }
            list.add(component)
        }
        return list
    }

    override fun e(fraction: Float, start: Float, end: Float): com.google.android.material.transition.c_2 {
        val startAlpha = n_2.e(start, end, fraction, 255, 0)
        val endAlpha = n_2.e(start, end, fraction, 0, 255)
        return com.google.android.material.transition.c_2(startAlpha, endAlpha, false)
    }

    override fun f(type: String, subtype: String): MeasureUnit {
        return MeasureUnit(type, subtype)
    }

    /**
     * direction and density are not used; the outline depends only on size, with offset 0.
     */
    override fun g(size: Long, direction: LayoutDirection, density: DisplayDensity): T_2 {
        return Q_2(RectMath.fromOffsetAndSize(0L, size))
    }

    /**
     * Kind 3 builds a ServiceRegistry with a fresh HashMap from the container's ServiceEntry set;
     * every other kind returns one ServiceEntry wrapping the container's ServiceApi provider.
     */
    override fun create(container: DependencyContainer): Any {
        when (kind) {
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val set = container.setOf(ServiceEntry::class.java) as Set<ServiceEntry>
                val registry = ServiceRegistry()
                registry.services = HashMap<Any, Any>()
                for (entry in set) {
                    val services = registry.services
                    services.put(ServiceKey::class.java, entry.provider)
                }
                return registry
            }
            else -> return ServiceEntry(container.getProvider(ServiceApi::class.java))
        }
    }

    /**
     * Unlike e, only the first value comes from an interpolation call, via k_2.e; the second is
     * fixed at 255.
     */
    override fun k(fraction: Float, start: Float, end: Float): com.google.android.material.transition.c_2 {
        val startAlpha = k_2.e(start, end, fraction, 255, 0)
        return com.google.android.material.transition.c_2(startAlpha, 255, false)
    }

    /**
     * Only byte 0 is read: kind 24 expects 5 and every other kind expects 9; an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    override fun l(version: ByteArray): Boolean {
        when (kind) {
            24 -> return version[0] == 5.toByte()
            else -> return version[0] == 9.toByte()
        }
    }

    // Failures are ignored.
    override fun onFailure(e: Exception) {}

    /**
     * Reads Locale.getDefault on each call, so a changed default shows up in the next list, which
     * always has exactly one entry.
     */
    override fun getCurrent(): LocaleListWrapper {
        return LocaleListWrapper(ListUtils.singletonList(LocaleWrapper(Locale.getDefault())))
    }

    /**
     * A false result becomes an ApiException with status code 13; a true one returns null so the
     * continuation completes.
     */
    override fun then(task: Task<Boolean>): Void? {
        if (!task.result) {
            throw ApiException(Status(13, "listener already unregistered"))
        }
        return null
    }

    /**
     * Only kind 12 has a fixed name; the rest use the default class-name-and-hash form.
     */
    override fun toString(): String {
        when (kind) {
            12 -> return "RectangleShape"
            else -> return super.toString()
        }
    }

    /**
     * Kind 21 yields a ConcurrentHashMap; any other kind yields an empty LinkedHashSet that keeps
     * insertion order.
     */
    override fun construct(): Any {
        when (kind) {
            21 -> return ConcurrentHashMap<Any, Any>()
            else -> return LinkedHashSet<Any>()
        }
    }

    /**
     * Locale.forLanguageTag does not throw on an ill-formed tag, so the locale is returned
     * whatever it parsed to.
     */
    override fun parseLanguageTag(languageTag: String): Locale {
        val locale = Locale.forLanguageTag(languageTag)
        locale.toLanguageTag() == "und"
        return locale
    }

    /**
     * Kind 9 expects a zzvb and wraps it whole; other kinds expect a zzr, so the wrong input type
     * throws ClassCastException.
     */
    override fun zza(input: Any): Any {
        when (kind) {
            9 -> {
                val block = input as zzvb
                return RecognizedText(block)
            }
            else -> {
                val element = input as zzr
                val converter = TextConverters.converter
                val points = PointUtils.toPoints(element.zzb)
                // When zzy.zzb reports true for the field, text falls back to an empty string;
                // language likewise falls back to "und".
                val text = if (zzy.zzb(element.zzd)) "" else element.zzd
                // bounds comes from the same point list that is passed on to RecognizedText.
                val bounds: Rect = PointUtils.boundingRect(points)
                val language = if (zzy.zzb(element.zzf)) "und" else element.zzf
                val angle = element.zzb.zze
                val symbols = zzbk.zzh()
                return RecognizedText(text, bounds, points, language, symbols)
            }
        }
    }
}
