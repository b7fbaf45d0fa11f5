package com.calreren.sdk.android.ui.compose;

public final class ComposeMarker {}
