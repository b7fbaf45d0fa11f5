/*
 * Groups a report's level and event type with its optional scene data, description and entries.
 */
package com.calreren.sdk.report

import app.box.layout.SceneData

data class ReportParams(
    val level: `JGOReports$Level`,
    val event: JGOReportEventType,
    val sceneData: SceneData?,
    val description: String?,
    val optionalEntries: Map<String, Any?>?,
)
