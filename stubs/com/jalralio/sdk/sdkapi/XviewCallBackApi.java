package com.jalralio.sdk.sdkapi;

/** Stand-in for the maker's bridge SDK (not served): how it answers the page. */
public class XviewCallBackApi {

    public interface CallBackJSData {
        void callBackJSData(String data, String method);
    }
}
