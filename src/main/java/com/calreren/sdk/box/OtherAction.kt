/*
 * Action payload that carries a single url string.
 */
package com.calreren.sdk.box

import action.ActionData

public data class Other(
    val url: String
) : ActionData()
