/*
 * Routes JPush broadcasts. The text of a custom message is posted on the default EventBus as a
 * JPushEventMessage for whichever screen subscribes. Tapping a notification starts MainActivity
 * with the notification's extra data under "JPUSH_MESSAGE". Every other action is ignored.
 */
package com.jalralio.hengtaibaoxian.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.jalralio.hengtaibaoxian.MainActivity;
import com.jalralio.hengtaibaoxian.http.bean.JPushEventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 极光推送的广播: 自定义消息交给页面, 点开通知打开主页面
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            EventBus.getDefault().post(new JPushEventMessage(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE)));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent i = new Intent(context, MainActivity.class);
            i.putExtra("JPUSH_MESSAGE", intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            // A receiver's context is not an activity, and starting an activity from such a
            // context without this flag throws.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
