package com.calreren.sdk.box

/** The layout state of the boxes, taken by AppDependencies from the DI scope and read nowhere else. */
class BoxLayoutState
