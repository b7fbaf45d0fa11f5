/*
 * Adapts an action to the SuspendActionRunner contract by switching on an integer kind that is
 * fixed at construction. With kind 0, run hands the call to the runner held in target. Any other
 * kind treats target as an MTS extension and returns the result of its disconnect call, passing
 * along the caller's continuation. toString follows the same switch, so the two kinds are told
 * apart by name.
 */
package com.calreren.sdk.integration.igt;

import app.keys.DurationUtils;

import com.calreren.sdk.actiondata.ActionParameters;
import com.calreren.sdk.actiondata.JGOActionExecutionContext;
import com.calreren.sdk.actiondata.SuspendActionRunner;
import com.calreren.sdk.integration.mts.JGOMTSExtension;

import kotlin.coroutines.Continuation;

/** Runs an action through a wrapped runner, or as the MTS disconnect action */
public final class IgtActionWrapper implements SuspendActionRunner {

	public final int kind;
	public final ActionParameters action;

	public final Object target;

	/**
	 * kind and target must agree: 0 needs a SuspendActionRunner and any other value a
	 * JGOMTSExtension, otherwise run throws ClassCastException.
	 */
	public IgtActionWrapper(Object target, ActionParameters action, int kind) {
		this.kind = kind;
		this.action = action;
		this.target = target;
	}

	/** The MTS disconnect action of {@code extension}. */
	public IgtActionWrapper(JGOMTSExtension extension, ActionParameters action) {
		this(extension, action, 1);
	}

	@Override
	public final Object run(JGOActionExecutionContext context, Continuation continuation) {
		switch (kind) {
			case 0:
				return ((SuspendActionRunner)target).run(context, continuation);
			default:
				DurationUtils.toIntOrNull(this.action.resolveValue(0));
				((JGOMTSExtension)target).getClass();

				// The first resolved action parameter goes through toIntOrNull, so disconnect may
				// receive null when there is no integer value.
				return ((JGOMTSExtension)target).disconnect(DurationUtils.toIntOrNull(this.action.resolveValue(0)), continuation);
		}
	}

	public final String toString() {
		switch (kind) {
			case 0:
				return this.action.getActionType().name();
			default:
				return "MTS_DISCONNECT";
		}
	}
}
