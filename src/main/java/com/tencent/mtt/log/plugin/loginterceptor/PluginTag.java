/*
 * Provides a HookOwner identity for the interceptor's hooks from a tag string passed through
 * Preconditions.checkNotNull.
 */
package com.tencent.mtt.log.plugin.loginterceptor;

import com.tencent.mtt.hook.HookOwner;
import com.tencent.mtt.log.util.Preconditions;

class PluginTag implements HookOwner {
    private final String tag;

    PluginTag(String tag) {
        this.tag = (String) Preconditions.checkNotNull(tag);
    }

}
