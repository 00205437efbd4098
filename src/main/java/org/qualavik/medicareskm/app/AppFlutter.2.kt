package org.qualavik.medicareskm.app

import android.content.Context
import android.content.res.Configuration

/**
 * Both UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED give false.
 */
fun Context.isNightMode(): Boolean {
    return ((resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
}
