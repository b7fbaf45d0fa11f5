package kioskactions

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.integration.kiosk.CHSRequestType
import com.calreren.sdk.integration.kiosk.DeviceStatus
import com.calreren.sdk.integration.kiosk.DeviceType
import com.calreren.sdk.integration.kiosk.JGOKioskExtension
import com.calreren.sdk.integration.kiosk.KioskRequestData
import values.stringValue

/**
 * The kiosk's device tasks. kind: 0 turns the ID scanner on and gives the values it read from the document in it
 * (none while it holds none), 1 whether the ID scanner is connected and ready, 2 loads the Mastercard RAR file at
 * the URL of argument 0 on the kiosk's Triton host.
 */
class KioskTaskRunner(val kind: Int, val params: ActionParameters, val extension: JGOKioskExtension) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext): Any? = when (kind) {
        0 -> {
            val answer = KioskChannel.request(CHSRequestType.EnableDevice, KioskRequestData(deviceType = DeviceType.IDScanner, enable = true))
            if (KioskChannel.message(answer).DataAvailable == true) KioskChannel.scannedValues(answer) else null
        }
        1 -> {
            val answer = KioskChannel.request(CHSRequestType.FindDevice, KioskRequestData(deviceType = DeviceType.IDScanner))
            KioskChannel.message(answer).Device?.Status == DeviceStatus.Ready
        }
        else -> {
            val url = params.resolveValue(0).stringValue()
            val answer = KioskChannel.request(CHSRequestType.TritonTransaction, KioskRequestData(deviceType = DeviceType.TritonHost, url = url))
            KioskChannel.message(answer).Status
        }
    }
}
