package com.calreren.sdk.inspector

import factory.Document

/**
 * contentType keeps its parameters, such as charset. text is the decoded body.
 */
public data class Body(
    val contentType: Document?,
    val text: String
)
