package com.reyun.solar.engine;

import org.json.JSONObject;

/** Stand-in for SolarEngine's attribution listener (the SDK is not served). */
public interface OnAttributionListener {
    void onAttributionSuccess(JSONObject data);

    void onAttributionFail(int code);
}
