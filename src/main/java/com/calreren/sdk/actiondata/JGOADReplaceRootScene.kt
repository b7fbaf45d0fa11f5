package com.calreren.sdk.actiondata

/**
 * The argument slots of the scene-replacing actions (replace root scene, replace parent scene):
 * each constant's ordinal is its resolveEnum index.
 */
class JGOADReplaceRootScene private constructor() {
    companion object {
        enum class ParamIndex {
            SCENE_ID,
            CONTENT_ID,
            TRANSITION,
            PARAMS,
            POP,
        }
    }
}
