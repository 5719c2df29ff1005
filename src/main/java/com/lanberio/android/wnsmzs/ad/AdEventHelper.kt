/*
 * Process-wide report settings, zero until the remote config sets them.
 */
package com.lanberio.android.wnsmzs.ad

/**
 * Ad report settings from the remote config.
 */
object AdEventHelper {
    var reportType = 0
    var reportThreshold = 0.0
    var reportAipu = 0
}
