package com.calreren.sdk.network.models

/** The model of one box, by the name the replicator gives it. */
typealias BoxSpecModel = JGOBoxModel
