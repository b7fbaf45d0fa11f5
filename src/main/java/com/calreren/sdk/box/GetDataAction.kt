/*
 * Action payload that carries one string key.
 */
package com.calreren.sdk.box

import action.ActionData

public data class GetData(
    val key: String
) : ActionData()
