package com.calreren.sdk.inspector

import factory.ApplicationTypes
import factory.FencesDownloader
import factory.TextTypes
import io.ktor.http.Url
import kotlinx.coroutines.flow.MutableStateFlow

public class NetworkRequest(
    public val url: Url,
    public val method: FencesDownloader,
    public val headers: Map<String, List<String>>,
    public val body: Body?,
    public val events: MutableStateFlow<Response?>
) {
    public companion object {
        /**
         * Only bodies with these content types are decoded to text by makeBody. Matching ignores
         * content-type parameters.
         */
        internal val textContentTypes = setOf(
            ApplicationTypes.Json,
            TextTypes.Any,
            ApplicationTypes.Xml,
            ApplicationTypes.FormUrlEncoded
        )
    }
}
