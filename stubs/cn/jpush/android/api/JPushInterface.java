package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/** Stand-in for the JPush client (not served): keeps tags and alias, answers at once. */
public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static Set<String> sTags;
    private static String sAlias;

    /**
     * Both setters answer at once with code 0, whereas JPush itself calls back only after its
     * server replies.
     */
    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        sTags = tags;
        callback.gotResult(0, sAlias, sTags);
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        sAlias = alias;
        callback.gotResult(0, sAlias, sTags);
    }
}
