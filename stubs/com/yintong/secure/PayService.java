package com.yintong.secure;

import android.app.Activity;
import android.os.Handler;

import org.json.JSONObject;

/** Stand-in for the LianLian payment SDK (not served): always answers unpaid, echoing the order. */
public class PayService {

    public void pay(String order, Handler handler, int what, Activity activity) {
        handler.obtainMessage(what, "{\"ret_code\":\"1006\",\"ret_msg\":\"未支付\",\"order\":"
                + JSONObject.quote(order) + "}").sendToTarget();
    }
}
