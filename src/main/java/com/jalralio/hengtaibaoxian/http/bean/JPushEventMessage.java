/*
 * Carries a custom push message's text over EventBus; the text is null when the extra is absent.
 */
package com.jalralio.hengtaibaoxian.http.bean;

/**
 * 极光推送的自定义消息
 */
public class JPushEventMessage {

    public String message;

    public JPushEventMessage(String message) {
        this.message = message;
    }
}
