package app.scene

import app.box.layout.SceneData

/** The name the scene goes by in reports: see [SceneData.key]. */
fun SceneData.sceneKey(): String? = key
