/*
 * Resolves a simple activity name to its class for KBIntentAgent. "ChannelPreViewActivity" and
 * "SupportActivity" map to their classes, which asSubclass checks as Activity subclasses; any
 * other name returns null.
 */
package com.tencent.reading.intentagent;

import android.app.Activity;

import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.ui.ChannelPreViewActivity;
import com.tencent.reading.ui.SupportActivity;

public class FeedsIntentAgentExt implements KBIntentAgent.IKBIntentAgentExt {
    @Override
    public Class<? extends Activity> activityClass(String simpleClzName) {
        switch (simpleClzName) {
            case "ChannelPreViewActivity":
                return ChannelPreViewActivity.class.asSubclass(Activity.class);
            case "SupportActivity":
                return SupportActivity.class.asSubclass(Activity.class);
        }
        return null;
    }
}
