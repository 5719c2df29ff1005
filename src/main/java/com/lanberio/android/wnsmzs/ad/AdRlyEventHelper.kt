/*
 * Sends SolarEngine's register event with the fixed value "default"; nothing here prevents a
 * second send.
 */
package com.lanberio.android.wnsmzs.ad

import com.reyun.solar.engine.SolarEngineManager

/**
 * Events for the attribution SDK (SolarEngine).
 */
object AdRlyEventHelper {
    // SplashActivity calls this once per install, guarded by the "rister" flag.
    fun registerShow() {
        SolarEngineManager.getInstance().trackRegister("default")
    }
}
