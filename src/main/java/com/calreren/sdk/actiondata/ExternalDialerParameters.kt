/*
 * Internal enum whose only entry, TEL, names a single parameter.
 */
package com.calreren.sdk.actiondata

internal enum class ExternalDialerParameters {
    TEL
}
