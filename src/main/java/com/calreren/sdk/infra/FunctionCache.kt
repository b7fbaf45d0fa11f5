package com.calreren.sdk.infra

/**
 * The built-in script functions of one resolver, made once per name.
 */
class FunctionCache
