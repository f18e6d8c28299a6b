/*
 * Event carrying a bridge request with a name, id, display labels, a callback and flags. Two
 * events count as equal by id, or by name when the compared event has no id.
 */
package com.tencent.thinker.bizmodule.viola.event;

import android.text.TextUtils;

import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.bizmodule.viola.module.itf.ViolaBridgeCallback;
import com.tencent.thinker.framework.base.event.BaseEvent2;

import javax.annotation.Nullable;

public class BridgeRequestEvent extends BaseEvent2 {

    public String name;
    public String id;
    public String label;
    public String subtitle;
    public ViolaBridgeCallback callback;
    public EventFlags flags;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof BridgeRequestEvent) {
            BridgeRequestEvent event = (BridgeRequestEvent) obj;
            // Only the argument's id picks the key. If this id is "a" and the other id is empty,
            // the names are compared and this id is ignored. Non-BridgeRequestEvent arguments fall
            // back to the superclass equals.
            String key1 = id, key2 = event.id;
            // 对方没有id时按name比较
            if (StringUtils2.isEmpty(event.id)) {
                key1 = name;
                key2 = event.name;
            }
            return TextUtils.equals(key1, key2);
        }
        return super.equals(obj);
    }
}
