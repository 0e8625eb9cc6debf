package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** Stand-in for Play Billing's Purchase: its JSON, state, products and token. */
public class Purchase {
    public JSONObject c = new JSONObject();

    public int b() {
        return c.optInt("purchaseState");
    }

    public List a() {
        return new ArrayList<>();
    }

    public String c() {
        return c.optString("purchaseToken");
    }
}
