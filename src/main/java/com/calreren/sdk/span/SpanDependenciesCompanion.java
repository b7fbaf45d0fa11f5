package com.calreren.sdk.span;

public final class SpanDependenciesCompanion {}
