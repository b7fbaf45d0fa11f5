/*
 * Zaplox action failure that passes its error code and message to ActionException.
 */
package com.calreren.sdk.integration.zaplox

import com.calreren.sdk.integration.JGOAsyncActionStatusInteractor

internal class JGOZaploxException(errorCode: String, message: String):
    JGOAsyncActionStatusInteractor.ActionException(errorCode, message)
