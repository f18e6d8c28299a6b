/*
 * Script-side event with name, string data, options and routing ids; equality compares identifiers
 * or names, so two different objects can match one registered event.
 */
package com.tencent.reading.viola.event;

import android.text.TextUtils;

import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 ** Viola事件。
 *  "eventName": "notify",
 *  "data": "success",
 *  "options": {
 *    "echo": true,
 *    "broadcast": true,
 *    "domains": [...]
 *  }
 *
 */
public class ViolaEvent extends BaseEvent2 {

    public String eventName;
    public String data;
    public ViolaEventOptions options;
    public String instanceId;
    public String identifier;
    public String callbackId;

    /**
     * The argument's identifier decides the test: if it is non-empty, identifiers are compared;
     * otherwise only eventName is. So an event whose identifier is "x" and one with an empty
     * identifier are equal when their names match.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ViolaEvent) {
            ViolaEvent violaEvent = (ViolaEvent) obj;
            if (!StringFormatUtils.isEmpty(violaEvent.identifier)) {
                return TextUtils.equals(this.identifier, violaEvent.identifier);
            }

            return TextUtils.equals(this.eventName, violaEvent.eventName);
        }

        return super.equals(obj);
    }
}
