package org.qualavik.apputils.utils

import android.util.Log

/**
 * Logs this error at debug level, tagged with the simple class name of source.
 */
fun Throwable.logDebug(source: Any) {
    Log.d(source.javaClass.simpleName, message, this)
}
