/*
 * Static wrapper over the private "config" preferences file. init must run before any read or
 * write, and MyApplication does this in onCreate.
 */
package com.jalralio.hengtaibaoxian.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存储
 */
public class SharedPreferencesUtil {

    private static SharedPreferences mPreferences;

    public static void init(Context context) {
        mPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void saveBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        // A key that was never saved reads as false.
        return mPreferences.getBoolean(key, false);
    }
}
