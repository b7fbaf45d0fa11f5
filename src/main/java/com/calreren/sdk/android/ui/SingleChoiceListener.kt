package com.calreren.sdk.android.ui

/**
 * The listener of a single-choice dialog's rows: built with kind 2, it keeps the tapped row in its
 * Ref.IntRef.
 */
typealias SingleChoiceListener = DialogClickListener
