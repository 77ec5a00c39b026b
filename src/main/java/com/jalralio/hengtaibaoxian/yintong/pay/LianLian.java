/*
 * Hands an order string to the LianLian PayService along with a main-thread Handler. The string
 * the SDK sends back is passed unchanged to MainActivity.callBackJS, under the JS method name
 * given at construction.
 */
package com.jalralio.hengtaibaoxian.yintong.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalralio.hengtaibaoxian.MainActivity;
import com.yintong.secure.PayService;

/**
 * 连连支付: 订单交给支付SDK, 支付结果回调给H5
 */
public class LianLian {

    private static final int MSG_PAY_RESULT = 1;

    private Activity mActivity;
    private String mJsMethodName;

    public LianLian(Activity activity, String jsMethodName) {
        mActivity = activity;
        mJsMethodName = jsMethodName;
    }

    public void doPay(String info, final MainActivity mainActivity) {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // msg.what is not checked, so any message to this handler counts as the pay
                // result.
                mainActivity.callBackJS(mJsMethodName, (String) msg.obj);
            }
        };
        new PayService().pay(info, handler, MSG_PAY_RESULT, mActivity);
    }
}
