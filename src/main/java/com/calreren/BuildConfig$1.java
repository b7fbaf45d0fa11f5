/*
 * A string map filled in its constructor with eight fixed configuration entries. Flags such as
 * supportUSB are held as the text "false", not as booleans.
 */
package com.calreren;

import java.util.HashMap;

class BuildConfig$1 extends HashMap<String, String> {
    public BuildConfig$1() {
        put("apiKey", "YOUR_API_KEY");
        put("websiteUrl", "http://www.casino.example/");
        put("splashLoaderBar", "#ffffff");
        put("fbAppId", "YOUR_FB_APP_ID");
        put("supportUSB", "false");
        put("supportOasis", "false");
        put("supportStationCasinosSSO", "false");
        put("allowWeakBiometric", "false");
    }
}
