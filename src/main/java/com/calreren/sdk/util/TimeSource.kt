package com.calreren.sdk.util

/**
 * The platform's time source, bound in DI (AndroidTimeSource). Declares no members.
 */
interface TimeSource
