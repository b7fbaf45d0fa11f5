package com.calreren.sdk.monitor

/** The services of the monitor package that the dependency graph builds around one repository. */
interface ActionBoxModelBase
