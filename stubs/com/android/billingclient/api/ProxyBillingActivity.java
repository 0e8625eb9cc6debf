package com.android.billingclient.api;

import android.app.Activity;

/** Stand-in for Play Billing's purchase-screen proxy activity; never started here. */
public class ProxyBillingActivity extends Activity {
}
