package com.google.android.ump;

/** Stand-in for UMP's ConsentInformation: only its update listeners are named (the app's listeners override nothing). */
public interface ConsentInformation {

    interface OnConsentInfoUpdateSuccessListener {
    }

    interface OnConsentInfoUpdateFailureListener {
    }
}
