/*
 * Shows short toasts through the context set once by init. MyApplication passes the Application
 * itself, so the context outlives every screen.
 */
package com.jalralio.hengtaibaoxian.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    public static void show(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }
}
