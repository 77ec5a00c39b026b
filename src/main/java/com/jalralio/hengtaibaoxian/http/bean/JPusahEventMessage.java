package com.jalralio.hengtaibaoxian.http.bean;

/**
 * 极光推送的自定义消息
 */
public class JPusahEventMessage {

    public String message;

    public JPusahEventMessage(String message) {
        this.message = message;
    }
}
