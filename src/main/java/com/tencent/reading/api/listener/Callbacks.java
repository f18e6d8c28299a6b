/*
 * Groups small single-method listener interfaces for action clicks, button clicks, dislike
 * reports, event processing and login results. Each listener receives its outcome as plain values
 * or a JSONObject.
 */
package com.tencent.reading.api.listener;

import org.json.JSONObject;

public interface Callbacks {

    public interface ActionClickListener {
        void onActionClicked(int i);
    }

    public interface BtnClickListener {
        void onBtnClick(boolean z);
    }

    public interface DislikeListener {
        void onDislikeReported(String str, boolean z);
    }

    public interface EventProcessListener {
        void onEventProcess(String str, JSONObject jSONObject, String str2);
    }

    public interface LoginListener {
        void onLogin(boolean z);
    }
}
