package com.calreren.sdk.integration.zaplox

import com.calreren.sdk.integration.JGOAsyncActionStatusInteractor

/**
 * Subclassing ActionException lets callers catch Zaplox failures apart from other errors.
 */
class JGOZaploxException(errorCode: String, message: String):
    JGOAsyncActionStatusInteractor.ActionException(errorCode, message)
