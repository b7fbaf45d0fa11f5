// Stand-in for the Medallia Digital SDK (no registry serves it here): showForm shows a survey form by its id and
// answers the callback; it keeps the ids of the forms shown, and refuses a blank id as Medallia does a form it
// doesn't have.
package com.medallia.digital.mobilesdk

class MDExternalError(val message: String)

interface MDResultCallback {
    fun onSuccess()
    fun onError(error: MDExternalError)
}

object MedalliaDigital {
    /** The ids of the forms shown, oldest first. */
    @JvmStatic
    val shownForms: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    @JvmStatic
    fun showForm(formId: String, callback: MDResultCallback) {
        if (formId.isBlank()) {
            callback.onError(MDExternalError("No form with id '$formId'"))
            return
        }
        shownForms += formId
        callback.onSuccess()
    }
}
