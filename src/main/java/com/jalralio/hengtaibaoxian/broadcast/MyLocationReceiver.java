/*
 * Hands every broadcast it receives, unfiltered and unparsed, to the callback given at
 * construction. Whoever registers it chooses the action through the intent filter.
 */
package com.jalralio.hengtaibaoxian.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收定位结果的广播
 */
public class MyLocationReceiver extends BroadcastReceiver {

    private LoctionCallBack mCallBack;

    public MyLocationReceiver(LoctionCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mCallBack.disposeUpdateDataAction(intent);
    }

    public interface LoctionCallBack {
        void disposeUpdateDataAction(Intent intent);
    }
}
