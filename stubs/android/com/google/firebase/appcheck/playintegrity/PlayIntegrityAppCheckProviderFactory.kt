// Stand-in for Firebase App Check's Play Integrity provider factory (Play Integrity attestation
// can't be had here): its providers make local tokens, as LocalAppCheckProvider does.
package com.google.firebase.appcheck.playintegrity

import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.AppCheckProvider
import com.google.firebase.appcheck.AppCheckProviderFactory
import com.google.firebase.appcheck.LocalAppCheckProvider

class PlayIntegrityAppCheckProviderFactory private constructor() : AppCheckProviderFactory {
    override fun create(app: FirebaseApp): AppCheckProvider = LocalAppCheckProvider()

    companion object {
        private val instance = PlayIntegrityAppCheckProviderFactory()

        @JvmStatic
        fun getInstance(): PlayIntegrityAppCheckProviderFactory = instance
    }
}
