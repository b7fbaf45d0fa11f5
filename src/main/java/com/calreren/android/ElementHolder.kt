/*
 * Wraps a ksoup Element so it can be passed as a LoggingHook.
 */
package com.calreren.android

import com.calreren.sdk.infra.LoggingHook
import com.fleeksoft.ksoup.nodes.Element

class ElementHolder(
    val element: Element,
) : LoggingHook
