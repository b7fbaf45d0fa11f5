package com.calreren.sdk.network.models

import resolvers.MemberResolver

/**
 * One shared instance wrapping the scene model serializer, built once when this class loads.
 */
internal object JGOSceneModelSerializer : MemberResolver(JGOSceneModel.serializer())
