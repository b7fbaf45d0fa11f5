package com.calreren.sdk.network.models

import kotlinx.serialization.Serializable

// A loading box adds no fields of its own; every serialized field is inherited from JGOBoxModel.
@Serializable
public class JGOLoadingBoxModel : JGOBoxModel()
