package com.jalralio.sdk.sdkapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Stand-in for the maker's share and sign-in SDK (not served): one instance; it logs the results it gets. */
public class SocialApi {

    private static final SocialApi sInstance = new SocialApi();

    public static SocialApi get(Context context) {
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("SocialApi", "onActivityResult " + requestCode + " " + resultCode);
    }
}
