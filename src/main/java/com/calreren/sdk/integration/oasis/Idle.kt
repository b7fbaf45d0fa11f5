/*
 * Resting state that records why the last scan or connection ended.
 */
package com.calreren.sdk.integration.oasis

import com.calreren.sdk.integration.oasis.JGOOasisConnectionStateIdleReason as Reason

data class Idle(val reason: Reason) : OasisTag
