package com.calreren.sdk.infra

/**
 * A service the variable monitor is built with (a DI key); the monitor calls nothing on it.
 */
interface MonitorSupport
