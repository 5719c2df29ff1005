package com.reyun.solar.engine;

/** Stand-in for SolarEngine's initialisation callback (the SDK is not served); 0 is success. */
public interface OnInitializationCallback {
    void onInitializationCompleted(int code);
}
