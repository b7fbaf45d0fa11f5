package com.calreren.sdk.integration.igt

import com.calreren.sdk.actiondata.ActionParameters
import com.calreren.sdk.actiondata.NodeAttributeReader
import com.calreren.sdk.actiondata.SuspendActionRunner

/** IGT_CASH_OUT: reads the slot from argument 0. */
typealias IGTCashOutAction = IgtAction4

/** IGT_CONNECT_WITH_CALIBRATION: reads the slot and the timeout, then connects. */
typealias IGTCalibrationAction = IgtAction2

/** IGT_TRANSFER: reads the slot from argument 0. */
typealias IGTTransferAction = IgtAction5

/** IGT_POINTPLAY_ACTIVATE: reads the slot from argument 0. */
typealias IGTPointPlayActivateAction = IgtAction6

/** IGT_XTRACREDIT_ACTIVATE: reads the slot from argument 0. */
typealias IGTXtraCreditActivateAction = IgtAction7

/** The slot an action argument names, or null when it holds no index of zero or more. */
fun JGOIGTExtension.Companion.fromActionData(reader: NodeAttributeReader): IgtSlot? =
    IgtSlotFactory.fromActionData(reader)

/** The reader of action argument [actionIndex]. */
internal fun ActionParameters.getOrNull(actionIndex: Int): NodeAttributeReader = resolveValue(actionIndex)

/** Runs this runner for the action of [params], named after its action type. */
internal fun SuspendActionRunner.withAutomaticBoxHandling(params: ActionParameters): SuspendActionRunner =
    IgtActionWrapper(this, params, 0)
