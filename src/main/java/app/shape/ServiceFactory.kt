/*
 * ServiceFactory is a zero-argument function object whose index selects one of thirty cases each
 * time it is invoked. The cases build StateHolder instances, a client from createHttpClient that
 * is handed to a_2 in Coil's ktor3 package, or kotlinx.serialization serializers (a sealed-class
 * serializer, enum serializers and ones wrapped by k7 calls). Others return fixed message strings
 * or values read from other classes, and index 28 throws. Cases that call a constructor produce a
 * new object on every invoke, and any index outside 0 to 28 falls to the else branch.
 */
package app.shape

import app.state.StateHolder
import app.util.createHttpClient
import com.babylon.certificatetransparency.chaincleaner.CertificateChainCleaner
import com.calreren.sdk.box.JGOBoxInstanceState
import com.calreren.sdk.box.JGOFormFieldBoxState
import com.calreren.sdk.box.JGOLottieBoxState
import com.calreren.sdk.box.JGOPagerBoxState
import com.calreren.sdk.box.JGORecyclingReplicatorBoxState
import com.calreren.sdk.box.JGOScrollableBoxState
import com.calreren.sdk.box.JGOVariableState
import com.calreren.sdk.box.JGOVideoBoxState
import com.calreren.sdk.box.JGOZoomableImageBoxState
import com.calreren.sdk.box.params.JGOTransition
import com.calreren.sdk.integration.idscan.JGOIDScanConfig
import com.calreren.sdk.integration.idscan.JGOIDScanDocumentType
import com.calreren.sdk.integration.idscan.JGOIDScanImageSource
import com.calreren.sdk.integration.idscan.JGOIDScanStepType
import com.calreren.sdk.integration.virdee.JGOVirdeeUserAdapter
import java.util.Arrays
import java.util.ServiceConfigurationError
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

// Creates the value selected by index each time it is invoked.
@OptIn(InternalSerializationApi::class)
class ServiceFactory(val index: Int) : () -> Any? {
  /**
   * Indices 0, 1, 3 and 4 each construct a separate StateHolder, so two invocations never return
   * the same holder.
   */
  override fun invoke(): Any? = when (index) {
    0 -> StateHolder()
    1 -> StateHolder()
    2 -> x.e.e
    3 -> StateHolder()
    4 -> StateHolder()
    5 -> {
      // The configuration is built fresh on each call and passed to createHttpClient together with
      // g_2.a before the client reaches a_2.
      val config = io.ktor.client.d_2(1)
      val client = createHttpClient(io.ktor.client.g_2.a, config)
      coil3.network.ktor3.internal.a_2(client)
    }
    6 -> io.ktor.utils.io.h_2(false)
    7 -> LinkedHashMap<Any?, Any?>()
    8 -> coil3.compose.d_2.a
    9 -> coil3.compose.n_2.a
    10 -> {
      val builder = coil3.disk.a_2()
      // The builder's a field is set from a call given "coil3_disk_cache" before a() produces the
      // result.
      builder.a = p7.r_2.b.f("coil3_disk_cache")
      builder.a()
    }
    11 -> coil3.network.c_2.a
    12 -> {
      // Any Throwable raised while building the list is rethrown as ServiceConfigurationError,
      // keeping the original message and cause. The iterator is then turned into a sequence and
      // passed through l0 and g.
      val iterator = try {
        Arrays.asList(coil3.network.ktor3.internal.b_2()).iterator()
      } catch (e: Throwable) {
        throw ServiceConfigurationError(e.message, e)
      }
      coil3.util.h_2.g(kotlin.sequences.a_2.l0(iterator.asSequence()))
    }
    13 -> {
      val iterator = try {
        // This follows the same pattern as index 12, but with two entries, in the order U0.b_2()
        // then c1.a_2().
        Arrays.asList<coil3.util.b_2>(U0.b_2(), c1.a_2()).iterator()
      } catch (e: Throwable) {
        throw ServiceConfigurationError(e.message, e)
      }
      coil3.util.h_2.g(kotlin.sequences.a_2.l0(iterator.asSequence()))
    }
    14 -> CertificateChainCleaner.Companion.a()
    // Each subclass is paired with the serializer at the same array position, so the eight classes
    // and eight serializers must stay in matching order. The final empty array supplies no class
    // annotations.
    15 -> SealedClassSerializer(
      "com.calreren.sdk.box.JGOBoxInstanceState",
      JGOBoxInstanceState::class,
      arrayOf(
        JGOFormFieldBoxState::class,
        JGOLottieBoxState::class,
        JGOPagerBoxState::class,
        JGORecyclingReplicatorBoxState::class,
        JGOScrollableBoxState::class,
        JGOVariableState::class,
        JGOVideoBoxState::class,
        JGOZoomableImageBoxState::class
      ),
      arrayOf(
        JGOFormFieldBoxState.serializer(),
        JGOLottieBoxState.serializer(),
        JGOPagerBoxState.serializer(),
        JGORecyclingReplicatorBoxState.serializer(),
        JGOScrollableBoxState.serializer(),
        JGOVariableState.serializer(),
        JGOVideoBoxState.serializer(),
        JGOZoomableImageBoxState.serializer()
      ),
      arrayOf()
    )
    16 -> JGOTransition.serializer()
    17 -> k7.F_2(String.serializer(), JGOBoxInstanceState.serializer(), 1)
    // The step-type enum serializer is built from the enum's qualified name and its values(), the
    // same way as at index 22.
    18 -> k7.F_2(
      createSimpleEnumSerializer(
        "com.calreren.sdk.integration.idscan.JGOIDScanStepType",
        JGOIDScanStepType.values()
      ),
      String.serializer(),
      1
    )
    19 -> k7.d_2(JGOIDScanConfig.DocumentTypeConfig.serializer(), 0)
    20 -> createSimpleEnumSerializer(
      "com.calreren.sdk.integration.idscan.JGOIDScanDocumentType",
      JGOIDScanDocumentType.values()
    )
    21 -> k7.d_2(JGOIDScanConfig.DocumentTypeConfig.StepConfig.serializer(), 0)
    22 -> createSimpleEnumSerializer(
      "com.calreren.sdk.integration.idscan.JGOIDScanStepType",
      JGOIDScanStepType.values()
    )
    23 -> k7.d_2(
      createSimpleEnumSerializer(
        "com.calreren.sdk.integration.idscan.JGOIDScanImageSource",
        JGOIDScanImageSource.values()
      ),
      0
    )
    // Indices 24 and 26 return fixed message text instead of an object.
    24 -> "Missing form ID"
    25 -> k7.d_2(JGOVirdeeUserAdapter.serializer(), 0)
    26 -> "Refreshing reservations..."
    27 -> b6.b_2.a
    // Index 28 never returns a value and throws IllegalStateException on every call.
    28 -> throw IllegalStateException("No font loader provided")
    else -> p6.u_2.a
  }
}
