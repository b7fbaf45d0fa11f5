/*
 * Holds the request code, result code and optional Intent of one activity result, and compares,
 * hashes and prints them as a single value.
 */
package com.calreren.sdk.android.ui

import android.content.Intent

class ActivityResult2(val requestCode: Int, val resultCode: Int, val data: Intent?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityResult2) return false

        if (requestCode != other.requestCode) return false
        if (resultCode != other.resultCode) return false
        // Either side may be null; two null Intents count as equal here and hash to 0 below.
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = requestCode
        result = 31 * result + resultCode
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActivityResult(requestCode=$requestCode, resultCode=$resultCode, data=$data)"
    }
}
