package com.jalralio.sdk.sdkapi;

/** Stand-in for the maker's bridge SDK (not served): its log switch. */
public class LogUtils {
    public static boolean debug = true;
}
