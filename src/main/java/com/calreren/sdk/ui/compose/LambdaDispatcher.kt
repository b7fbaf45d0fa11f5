/*
 * Maps one input to one output by an integer kind fixed at construction, so each instance acts as
 * a different single-argument function. Most kinds cast the argument to a type and convert it:
 * negating, formatting, URL-encoding, clamping or checking numbers, or finding serializers. Others
 * configure a Ktor client or Json builder, open the licenses screen, or build a signature state.
 * Kind 23 builds two more dispatchers itself, so HTTP timeout and retry setup flows through kinds
 * 24 and 25.
 */
package com.calreren.sdk.ui.compose

import androidx.compose.runtime.MutableState
import com.calreren.sdk.android.ui.JGOMainActivity
import com.calreren.sdk.util.CharMatcher
import com.mikepenz.aboutlibraries.LibsBuilder
import io.ktor.http.encodeURLParameter
import encoding.UrlPart
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.defaultTransformers
import kotlin.math.abs
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.serializerOrNull

/**
 * The argument must have the type its kind casts to; anything else throws ClassCastException. Any
 * kind above 28 returns Unit.
 */
public class LambdaDispatcher(private val kind: Int) : (Any?) -> Any? {

  @OptIn(InternalSerializationApi::class)
  @Suppress("UNCHECKED_CAST")
  public override fun invoke(p1: Any?): Any? { return when (kind) {
    // Kinds 0, 1 and 2 each negate an Int, so 5 gives -5.
    0 -> -(p1 as Int)

    1 -> -(p1 as Int)

    2 -> -(p1 as Int)

    // Writes the byte as lowercase hex padded to two digits, so 10u gives "0a" and 255u gives
    // "ff".
    3 -> (p1 as UByte).toString(16).padStart(2, '0')

    // Turns one format letter into a date pattern, for example 'Y' to "yyyy" and 'i' to "mm"; 'e'
    // and 'T' both give "z".
    4 -> {
      val token = p1 as Char
      if ((token == 'Y')) {
        return "yyyy"
      }
      if ((token == 'y')) {
        return "yy"
      }
      if ((token == 'm')) {
        return "MM"
      }
      if ((token == 'n')) {
        return "M"
      }
      if ((token == 'd')) {
        return "dd"
      }
      if ((token == 'j')) {
        return "d"
      }
      if (((token == 'e') || (token == 'T'))) {
        return "z"
      }
      if ((token == 'h')) {
        return "hh"
      }
      if ((token == 'g')) {
        return "h"
      }
      if ((token == 'H')) {
        return "HH"
      }
      if ((token == 'i')) {
        return "mm"
      }
      if ((token == 's')) {
        return "ss"
      }
      if ((token == 'v')) {
        return "SSS"
      }
      if (((token == 'A') || (token == 'a'))) {
        return "a"
      }
      if ((token == 'D')) {
        return "EEE"
      }
      if ((token == 'l')) {
        return "E"
      }
      if ((token == 'F')) {
        return "MMMM"
      }
      if ((token == 'M')) {
        return "MMM"
      }
      if ((token == 'G')) {
        return "H"
      }
      if ((token == 'P')) {
        return "XXX"
      }
      if ((token == 'O')) {
        return "Z"
      }
      // Any other letter is returned as the Char itself, not as a String.
      token
    }

    // Builds one "key=value" query part with both sides percent-encoded and a space as %20. A null
    // value leaves only the key, so ("a b", null) gives "a%20b".
    5 -> {
      val pair = p1 as Pair<*, *>
      val k = pair.first as String
      val v = pair.second
      val encodedKey = UrlEncoder.encode(k, false)
      if ((v != null)) {
        val encodedValue = UrlEncoder.encode(v.toString(), false)
        "$encodedKey=$encodedValue"

      } else encodedKey
    }

    // Same as kind 5, but a space is written as '+'.
    6 -> {
      val pair = p1 as Pair<*, *>
      val k = pair.first as String
      val v = pair.second
      val encodedKey = UrlEncoder.encode(k, true)
      if ((v != null)) {
        val encodedValue = UrlEncoder.encode(
          v.toString(),
          true
        )
        "$encodedKey=$encodedValue"

      } else encodedKey
    }

    // Same key/value joining without any encoding. A null value again gives the bare key.
    7 -> {
      val pair = p1 as Pair<*, *>
      val k = pair.first as String
      val v = pair.second
      if ((v != null)) {
        "$k=$v"

      } else k
    }

    8 -> (p1 as CharSequence).length

    9 -> (p1 as UrlPart).text.length

    10 -> {
      val kClass = p1 as KClass<Any>
      // Falls back to a polymorphic serializer only when the class is an interface; otherwise
      // the result is null.
      val serializer: KSerializer<Any>? = kClass.serializerOrNull()
        ?: if (kClass.java.isInterface) PolymorphicSerializer(kClass) else null
      serializer
    }

    // Same lookup as kind 10, wrapped to accept null; when no serializer is found, the result
    // stays null.
    11 -> {
      val kClass = p1 as KClass<Any>
      val serializer: KSerializer<Any>? = kClass.serializerOrNull()
        ?: if (kClass.java.isInterface) PolymorphicSerializer(kClass) else null
      serializer?.nullable
    }

    // Opens the open-source licenses screen on the given activity and returns Unit.
    12 -> {
      val activity = p1 as JGOMainActivity
      LibsBuilder().withActivityTitle("Open-source Licenses").withEdgeToEdge(true)
        .withVersionShown(false).start(activity)
      Unit
    }

    13 -> (p1 as Int).coerceAtLeast(0)

    // True for any finite number, false for either infinity, and false for NaN because every
    // comparison with NaN is false.
    14 -> abs(p1 as Double) <= (Double.MAX_VALUE)

    15 -> abs(p1 as Float) <= (Float.MAX_VALUE)

    16 -> (p1 as Double).coerceAtLeast(0.0)

    17 -> (p1 as Float).coerceAtLeast(
      0f
    )

    18 -> (p1 as Float).coerceIn(0f, 1f)

    19 -> (p1 as Float).coerceIn(
      0f,
      65535.75f
    )

    20 -> (p1 as Float).coerceIn(0f, 24f)

    21 -> (p1 as CharMatcher).describe()

    22 -> {
      // The match needs at least two groups, or values[2] throws; both groups are trimmed before
      // pairing.
      val match = p1 as MatchResult
      val values = match.groupValues
      val id = values[1].trim()
      val oui = values[2].trim()
      Pair(id, oui)
    }

    // Sets up an HttpClient config. With expectSuccess on, a non-2xx response throws instead of
    // being returned.
    23 -> {
      val config = p1 as HttpClientConfig<*>
      config.followRedirects = true
      config.expectSuccess = true
      config.install(HttpTimeout, LambdaDispatcher(24) as (HttpTimeoutConfig) -> Unit)
      config.install(HttpRequestRetry, LambdaDispatcher(25) as (HttpRequestRetryConfig) -> Unit)
      Unit
    }

    24 -> {
      val timeouts = p1 as HttpTimeoutConfig
      // The same 15000L goes into both the request and the connect timeout; each setter checks
      // the value.
      val timeout: Long? = 15000L
      timeouts.requestTimeoutMillis = timeout
      timeouts.connectTimeoutMillis = timeout
      Unit
    }

    25 -> {
      // A failed request is tried up to 2 more times, with the wait growing exponentially between
      // tries.
      val retries = p1 as HttpRequestRetryConfig
      retries.maxRetries = 2
      retries.exponentialDelay()
      Unit
    }

    26 -> {
      // Lenient parsing that skips unknown keys and accepts alternative names.
      val builder = p1 as kotlinx.serialization.json.JsonBuilder
      builder.isLenient = true
      builder.ignoreUnknownKeys = true
      builder.useAlternativeNames = true
      Unit
    }

    // The pair's first item gives the signature lines to add, and its second is stored as the
    // signature value.
    27 -> {
      val pair = p1 as Pair<*, *>
      val result = io.github.joelkanyi.sain.SignatureState()
      result.signatureLines.addAll(pair.first as Collection<Nothing>)
      (result.signature as MutableState<Any?>).value = pair.second
      result
    }

    28 -> {
      // Installs the client's default request and response transformers.
      val client = p1 as HttpClient
      client.defaultTransformers()
      Unit
    }

    else -> Unit
  }
  }
}

/**
 * Percent-encodes URL query keys and values; spaceToPlus writes a space as '+' rather than %20.
 */
private object UrlEncoder {
  fun encode(text: String, spaceToPlus: Boolean): String = text.encodeURLParameter(spaceToPlus)
}
