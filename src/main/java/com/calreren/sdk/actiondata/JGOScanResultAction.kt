package com.calreren.sdk.actiondata

/**
 * A scan action: execute shows the scanner and hands the scanned text to performWithScanResult,
 * and the action's result is that text (null when nothing was scanned).
 */
abstract class JGOScanResultAction(params: ActionParameters) : ScanResultAction(params) {
    abstract suspend fun execute(context: JGOActionExecutionContext): String?

    override suspend fun run(context: JGOActionExecutionContext): Any? = execute(context)
}
