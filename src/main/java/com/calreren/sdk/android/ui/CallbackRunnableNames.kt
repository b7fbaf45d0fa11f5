package com.calreren.sdk.android.ui

/*
 * The names the box classes give the forms of CallbackRunnable they build.
 */

/**
 * An attribute spec (kind 7): the component an attribute's values go through and the value the
 * attribute starts with.
 */
typealias BoxAttributeRange = CallbackRunnable

/** A form field box and the expression context, as that box's validators get them. */
typealias FieldValidationContext = CallbackRunnable
