/*
 * Holds shared constants: the API host address, a page size of 10, and account, mobile, secret,
 * user id and photo strings whose values equal their own names.
 */
package com.jalralio.hengtaibaoxian;

public class MyConstants {
    public static final String HOST = "http://api.host.example/v1_1/";

    public static final int PAGE_SIZE = 10;

    public static final String APP_ACCOUNT = "APP_ACCOUNT";  //app账号
    public static final String HEAD = "HEAD";
    public static final String MOBILE = "MOBILE";  //手机号
    public static final String SECRET = "SECRET";  //秘钥
    public static final String USER_ID = "USER_ID";
    public static final String ACCOUNT_NUMBER = "ACCOUNT_NUMBER";

    public static final String USER_PHOTO = "USER_PHOTO";  //用户头像
}
