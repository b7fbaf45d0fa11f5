package kioskactions

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.integration.kiosk.CHSRequestType
import com.calreren.sdk.integration.kiosk.DeviceType
import com.calreren.sdk.integration.kiosk.JGOKioskExtension
import com.calreren.sdk.integration.kiosk.KioskRequestData
import com.calreren.sdk.util.JGOLogLevel
import values.stringValue

/**
 * The kiosk's plain actions. kind: 0 loads the RAR file at the URL of argument 0 on the kiosk, 1 logs argument 0 at
 * DEBUG, 2 at VERBOSE, 3 (GET_APP_VERSIONS) gives the name of each device of the kiosk by its device type.
 */
class KioskActionRunner(val kind: Int, val params: ActionParameters?, val extension: JGOKioskExtension) : SuspendActionRunner {
    constructor(extension: JGOKioskExtension) : this(3, null, extension)

    override suspend fun run(context: JGOActionExecutionContext): Any? = when (kind) {
        0 -> {
            val url = params!!.resolveValue(0).stringValue()
            val answer = KioskChannel.request(CHSRequestType.SendEvent, KioskRequestData(deviceType = DeviceType.Kiosk, url = url))
            KioskChannel.message(answer).Status
        }
        1 -> context.logger.log(JGOLogLevel.DEBUG) { "${params!!.resolveValue(0).stringValue()}" }
        2 -> context.logger.log(JGOLogLevel.VERBOSE) { "${params!!.resolveValue(0).stringValue()}" }
        else -> KioskChannel.message(KioskChannel.request(CHSRequestType.GetDevices)).Devices.orEmpty().filterNotNull()
            .associate { "${it.DeviceType}" to it.Name }
    }
}
