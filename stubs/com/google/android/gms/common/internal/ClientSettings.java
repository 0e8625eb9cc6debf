package com.google.android.gms.common.internal;

/** Stand-in for play-services-base's ClientSettings. */
public class ClientSettings {
}
