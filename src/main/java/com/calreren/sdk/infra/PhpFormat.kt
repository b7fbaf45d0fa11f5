/*
 * Holds a settings key carrying a raw format string, compared by value.
 */
package com.calreren.sdk.infra

data class PhpFormat(val format: String) : SettingsKeys
