package com.calreren.sdk.actiondata

/** An action built in code that the action queue runs, as the queue names it. */
typealias AnimateFrameCollector = SuspendActionRunner
