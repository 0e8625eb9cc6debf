package com.google.android.gms.ads;

/** Stand-in for the ads SDK's AdListener (type only). */
public abstract class AdListener {
}
