package com.calreren.sdk.box

/** The companion of [PushInteractor]; the interactor's work is all in its instances. */
class PushInteractorCompanion
