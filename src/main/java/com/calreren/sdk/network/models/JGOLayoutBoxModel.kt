package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable

// All serialized properties, children included, are inherited from JGOBoxModel.
@Serializable
internal class JGOLayoutBoxModel : JGOBoxModel()
