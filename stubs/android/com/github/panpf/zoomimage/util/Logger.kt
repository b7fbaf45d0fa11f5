// Stand-in for zoomimage's Logger (io.github.panpf.zoomimage; its Android artifacts are not served here):
// a tagged logger that writes to the Android log.
package com.github.panpf.zoomimage.util

import android.util.Log

class Logger(val tag: String) {

    fun w(message: () -> String) {
        Log.w(tag, message())
    }

    override fun toString(): String = "Logger(tag='$tag')"
}
