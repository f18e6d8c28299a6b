/*
 * Resolves activity class names for KBIntentAgent. "NewsSearchActivity" maps to NewsSearchActivity
 * and any other name yields null, while a null name throws NullPointerException in the string
 * switch.
 */
package com.tencent.reading.search;

import android.app.Activity;

import com.tencent.reading.search.activity.newssearch.NewsSearchActivity;
import com.tencent.reading.system.KBIntentAgent;

public class SearchIntentAgentExt implements KBIntentAgent.IKBIntentAgentExt {
    @Override
    public Class<? extends Activity> activityClass(String className) {
        switch (className) {
            case "NewsSearchActivity":
                return NewsSearchActivity.class;
        }
        return null;
    }
}
