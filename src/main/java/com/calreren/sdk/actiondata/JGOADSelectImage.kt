/*
 * Lets the user pick an image: run parses capture options from the parameters starting at index 0,
 * awaits a SelectImage request and returns the chosen path.
 */
package com.calreren.sdk.actiondata

import com.calreren.sdk.ui.JGOCaptureOptions.Companion as CaptureOptionsParser
import com.calreren.sdk.ui.SelectImage
import com.calreren.sdk.util.JGOLogLevel

internal class JGOADSelectImage(
    private val params: ActionParameters
) : SuspendActionRunner {

    override suspend fun run(ctx: JGOActionExecutionContext): String? {
        try {
            val selectImageArgs = CaptureOptionsParser.parse(
                params,
                0
            )
            // The cast throws on a null or non-String result, so that case also ends in the catch.
            val targetPath = ctx.inputController.await(SelectImage(selectImageArgs)) as String
            ctx.logger.log(JGOLogLevel.INFO) { "Selected image: $targetPath" }
            return targetPath
        } catch (e: Throwable) {
            ctx.logger.log(JGOLogLevel.INFO) { "Image selection failed: $e" }
            return null
        }
    }

    companion object {}
}
