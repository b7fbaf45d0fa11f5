/*
 * Declares an exception carrying an error code, which doubles as its default message.
 */
package com.calreren.sdk.integration

internal class JGOAsyncActionStatusInteractor {

    open class ActionException(val errorCode: String, message: String = errorCode) :
        Exception(message) {
    }
}
