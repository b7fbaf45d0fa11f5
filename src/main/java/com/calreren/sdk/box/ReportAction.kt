/*
 * Action payload carrying a report as a JSON string.
 */
package com.calreren.sdk.box

import action.ActionData

public data class Report(
    val reportJson: String
) : ActionData()
