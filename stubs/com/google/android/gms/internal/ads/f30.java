package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

/** Stand-in for the ads SDK's obfuscated internal type f30 (executors); b runs tasks at once. */
public final class f30 {
    public static final Executor b = Runnable::run;
}
