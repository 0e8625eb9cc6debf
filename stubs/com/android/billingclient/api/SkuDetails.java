package com.android.billingclient.api;

import org.json.JSONObject;

/** Stand-in for Play Billing's SkuDetails: the product's JSON and its type. */
public class SkuDetails {
    public JSONObject b = new JSONObject();

    public String a() {
        return b.optString("type");
    }
}
