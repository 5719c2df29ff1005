/*
 * Application class for the process: it readies MMKV storage before any activity runs and holds
 * the channel and oaid that the Umeng reports put in their maps.
 */
package com.lanberio.android.wnsmzs

import android.app.Application
import com.tencent.mmkv.MMKV

class MyAPP : Application() {
    companion object {
        // The channel this build is published on; the remote config and the reports are keyed by it.
        const val CHANNEL = "vivo"

        // Filled by UMConfigure.getOaid once the SDKs start.
        var oaid = ""
    }

    override fun onCreate() {
        super.onCreate()
        // Every MMKV.defaultMMKV() call needs this first.
        MMKV.initialize(this)
    }
}
