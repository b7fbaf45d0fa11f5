package com.calreren.sdk.persistent

/** A store the SDK keeps across restarts beside its scenes (the image sizes seen so far). */
interface SceneStore
