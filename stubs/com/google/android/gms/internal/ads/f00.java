package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** Stand-in for the ads SDK's remote reward item; b() asks for the amount. */
public class f00 {
    public int b() throws RemoteException {
        return 0;
    }
}
