package com.calreren.sdk.network

/**
 * ConfigDispatcher under the name the content transitions give it: its last kind (29, past 28)
 * negates an Int, the offset of a slide from the left or the top.
 */
typealias NetworkLambda = ConfigDispatcher
