package com.jalralio.sdk.sdkapi;

import android.app.Activity;

import org.json.JSONObject;

/** Stand-in for the maker's bridge SDK (not served): answers each request as not carried out. */
public class XviewApi {

    private XviewCallBackApi.CallBackJSData mCallBack;

    public static XviewApi get(Activity activity, SocialApi socialApi, XviewCallBackApi.CallBackJSData callBack) {
        XviewApi api = new XviewApi();
        api.mCallBack = callBack;
        return api;
    }

    public void xviewCallbackMethodWithType(String appData, String method, int type) {
        mCallBack.callBackJSData("{\"type\":" + type + ",\"data\":" + JSONObject.quote(appData)
                + ",\"code\":-1,\"msg\":\"未执行\"}", method);
    }
}
