package com.calreren.sdk.box.params

/**
 * What a box answers for an attribute key: the attribute, or null when the box has none.
 */
typealias BoxAttribute = NodeAttributeProperty?
