/*
 * Copies an already-parsed config JSON object into plain ConfigData fields, including a nested
 * ad-network block. Every getX call throws JSONException when its key is missing or has the wrong
 * type. That makes every listed key required, spelled exactly as the server sends it, for example
 * "adswtich".
 */
package com.lanberio.android.wnsmzs.remoteconfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
    /**
     * Any missing or mistyped field aborts the whole parse, so a caller gets either a fully filled
     * ConfigData or an exception, never a partial one.
     */
    public static ConfigData parseConfig(JSONObject json) throws JSONException {
        ConfigData config = new ConfigData();
        config.code = json.getInt("code");
        config.adSwitch = json.getBoolean("adswtich");
        config.reportType = json.getInt("reporttype");
        config.reportThreshold = json.getDouble("reportthreshold");
        config.reportAipu = json.getInt("reportaipu");
        config.isvivercode = json.getBoolean("isvivercode");
        config.vercode = json.getInt("vercode");
        config.vercodeAdSwitch = json.getBoolean("vercodeadswtich");

        // "gromore" must be a nested object. Its "native" and "default" keys are Java keywords, so
        // they go into nativeAd and defaultConfig.
        JSONObject gromoreObj = json.getJSONObject("gromore");
        config.gromore = new ConfigData.GromoreConfig();
        config.gromore.appid = gromoreObj.getString("appid");
        config.gromore.splash = gromoreObj.getString("splash");
        config.gromore.interstitial = gromoreObj.getString("interstitial");
        config.gromore.banner = gromoreObj.getString("banner");
        config.gromore.nativeAd = gromoreObj.getString("native");
        config.gromore.defaultConfig = gromoreObj.getString("default");

        return config;
    }

    public static class ConfigData {
        public int code;
        public boolean adSwitch;
        public int reportType;
        public double reportThreshold;
        public int reportAipu;
        public boolean isvivercode;
        public int vercode;
        public boolean vercodeAdSwitch;
        public GromoreConfig gromore;

        public static class GromoreConfig {
            public String appid;
            public String splash;
            public String interstitial;
            public String banner;
            public String nativeAd;
            public String defaultConfig;
        }

        /**
         * Only code, adSwitch, reportType, reportThreshold and gromore are printed. GromoreConfig
         * has no toString of its own, so it appears as Object's default class-and-hash text.
         */
        @Override
        public String toString() {
            return "ConfigData{" +
                    "code=" + code +
                    ", adSwitch=" + adSwitch +
                    ", reportType=" + reportType +
                    ", reportThreshold=" + reportThreshold +
                    ", gromore=" + gromore +
                    '}';
        }
    }
}
