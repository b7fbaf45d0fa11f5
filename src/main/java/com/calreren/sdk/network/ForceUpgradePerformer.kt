/*
 * Clears the stored force-upgrade flag, then replaces the whole scene stack with only the target
 * scene and tags the change with the force-upgrade cause.
 */
package com.calreren.sdk.network

import com.calreren.sdk.actiondata.JGOActionExecutionContext
import com.calreren.sdk.actiondata.JGOCauseType
import com.calreren.sdk.actiondata.SuspendActionRunner
import com.calreren.sdk.infra.AppSceneStack
import app.box.layout.SceneDataValue

internal class ForceUpgradePerformer(
    private val state: NetworkDependencies,
    private val targetScene: SceneDataValue,
) : SuspendActionRunner {
    override suspend fun run(context: JGOActionExecutionContext) {
        state.persistentStore.serverIsForceUpgradeRequired = false
        (context.resourceLoader as AppSceneStack).replaceStack(
            listOf(targetScene),
            context,
            JGOCauseType.CT_FORCE_UPGRADE,
        )
    }
}
