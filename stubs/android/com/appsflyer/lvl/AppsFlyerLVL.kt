// Stand-in for AppsFlyer's optional licence-verification module (com.appsflyer:lvl), which no registry
// serves and which the AppsFlyer SDK calls when it logs an event: only the check it calls. There is no
// licence server here, so the check always refuses.
package com.appsflyer.lvl

import android.content.Context

object AppsFlyerLVL {
    /** What the check answers to. */
    interface resultListener {
        fun onLvlResult(signedData: String?, signature: String?)
        fun onLvlFailure(error: Exception?)
    }

    @JvmStatic
    fun checkLicense(nonce: Long, context: Context, listener: resultListener) =
        listener.onLvlFailure(Exception("licence check refused: no licence server"))
}
