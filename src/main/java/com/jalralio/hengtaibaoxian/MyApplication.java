/*
 * Runs once per process, before any screen, and gives SharedPreferencesUtil and ToastUtil the
 * application context that their static calls depend on.
 */
package com.jalralio.hengtaibaoxian;

import android.app.Application;

import com.jalralio.hengtaibaoxian.util.SharedPreferencesUtil;
import com.jalralio.hengtaibaoxian.util.ToastUtil;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferencesUtil.init(this);
        ToastUtil.init(this);
    }
}
