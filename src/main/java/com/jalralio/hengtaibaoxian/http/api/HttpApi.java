/*
 * Holds the base address that the main screen's web view loads first.
 */
package com.jalralio.hengtaibaoxian.http.api;

public class HttpApi {

    /** H5应用地址 */
    public static final String WWW_URL = "http://www.host.example/";
}
