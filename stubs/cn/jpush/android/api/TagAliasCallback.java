package cn.jpush.android.api;

import java.util.Set;

/** Stand-in for the JPush client's tag/alias callback (served by no registry). */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
