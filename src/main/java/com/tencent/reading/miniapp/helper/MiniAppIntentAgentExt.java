package com.tencent.reading.miniapp.helper;

import android.app.Activity;

import com.tencent.reading.miniapp.MiniAppActivity;
import com.tencent.reading.system.KBIntentAgent;

/**
 * Maps the mini-app page's simple name for KBIntentAgent, as the other modules' agents map
 * theirs; any other name yields null.
 */
public class MiniAppIntentAgentExt implements KBIntentAgent.IKBIntentAgentExt {
    @Override
    public Class<? extends Activity> activityClass(String simpleClzName) {
        if ("MiniAppActivity".equals(simpleClzName)) {
            return MiniAppActivity.class.asSubclass(Activity.class);
        }
        return null;
    }
}
