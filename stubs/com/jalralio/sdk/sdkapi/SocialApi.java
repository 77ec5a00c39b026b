package com.jalralio.sdk.sdkapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Stand-in for the maker's share and sign-in SDK (not served): one instance; it logs the results it gets. */
public class SocialApi {

    private static SocialApi sInstance;

    public static synchronized SocialApi get(Context context) {
        if (sInstance == null) {
            sInstance = new SocialApi();
        }
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("SocialApi", "onActivityResult " + requestCode + " " + resultCode);
    }
}
