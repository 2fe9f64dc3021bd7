// Plain stand-in for the JPush SDK (cn.jpush.android.api): answer to an alias/tags registration.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
