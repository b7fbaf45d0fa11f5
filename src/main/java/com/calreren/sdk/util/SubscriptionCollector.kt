/*
 * Collects this flow, handing each emitted value to observer until completion.
 */
package com.calreren.sdk.util

import kotlinx.coroutines.flow.Flow

internal suspend fun <T> Flow<T>.collectObservable(
    observer: suspend (T) -> Unit,
) = collect(observer)
