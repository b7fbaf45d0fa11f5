package kioskactions

import com.calreren.sdk.integration.kiosk.CHSRequestType
import com.calreren.sdk.integration.kiosk.IDScannerValues
import com.calreren.sdk.integration.kiosk.KioskMessageData
import com.calreren.sdk.integration.kiosk.KioskRequest
import com.calreren.sdk.integration.kiosk.KioskRequestData
import com.calreren.sdk.integration.kiosk.KioskResponse
import com.chs.kiosk.CHSKioskService
import conversion.toMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import java.util.concurrent.atomic.AtomicInteger

/**
 * The kiosk runners' line to the kiosk's hardware service (CHS): each request goes out as a [KioskRequest] under a
 * new request id, and the answer is read as a [KioskResponse].
 */
internal object KioskChannel {
    private val requestIds = AtomicInteger()
    private val json = Json { ignoreUnknownKeys = true }

    /** Sends [type] with [data] and returns the answer's data. */
    fun request(type: CHSRequestType, data: KioskRequestData = KioskRequestData()): KioskResponse {
        val request = KioskRequest(type, data.copy(requestId = requestIds.incrementAndGet()))
        return json.decodeFromString(KioskResponse.serializer(), CHSKioskService.send(json.encodeToString(KioskRequest.serializer(), request)))
    }

    fun message(response: KioskResponse): KioskMessageData = json.decodeFromJsonElement(KioskMessageData.serializer(), response.data)

    /** The values the ID scanner read, by their names in [IDScannerValues], as a scene reads them (env.results). */
    fun scannedValues(response: KioskResponse): Map<String, Any?> = IDScannerValues.serializer().let { values ->
        json.encodeToJsonElement(values, json.decodeFromJsonElement(values, response.data)).jsonObject.toMap()
    }
}
