package com.calreren.sdk.actiondata

/** An action built in code, with the type it runs as. */
typealias ActionItem = JGOProgrammaticActionItem
