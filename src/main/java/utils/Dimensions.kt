package utils

import app.system.DimenUtils

/**
 * This number of density-independent pixels in pixels, rounded.
 */
fun Int.convert(): Int = DimenUtils.dpToPx(this)
