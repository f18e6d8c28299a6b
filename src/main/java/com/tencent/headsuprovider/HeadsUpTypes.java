/*
 * Shared value and callback types for the heads-up flow. PushStatInfo holds the reporting URLs and
 * ids parsed from an intent. It turns the userOpAction JSON into five level flags and decides
 * through shouldSkip() whether any stat may be sent. DismissCallback and PresenterCallback carry
 * hide and error notifications out of the presenter.
 */
package com.tencent.headsuprovider;

import android.text.TextUtils;
import android.util.Log;

public interface HeadsUpTypes {
    final class PushStatInfo {
        public String guid;
        public String qua;
        public String showUrl;
        public String clickUrl;
        public String errorUrl;
        public String v4Url;
        public String userOpAction;
        /**
         * Defaults to true, so when userOpAction is empty, level 2 stays on while levels 3 to 6
         * stay off.
         */
        public boolean level2Enabled = true;
        public boolean level3Enabled;
        public boolean level4Enabled;
        public boolean level5Enabled;
        public boolean level6Enabled;
        public int reportDetail;
        public String tbsUgPluginVersion;

        public PushStatInfo(String guid, String qua, String showUrl, String clickUrl, String errorUrl, String v4Url, String userOpAction, int reportDetail, String tbsUgPluginVersion) {
            this.guid = guid;
            this.qua = qua;
            this.showUrl = showUrl;
            this.clickUrl = clickUrl;
            this.errorUrl = errorUrl;
            this.v4Url = v4Url;
            this.reportDetail = reportDetail;
            this.userOpAction = userOpAction;
            this.tbsUgPluginVersion = tbsUgPluginVersion;

            // Key "1" set to true turns every level on. Otherwise each level reads its own key,
            // and a missing key or unparsable JSON gives false, including for level 2. For
            // example, {"3":true} enables only level 3.
            if (!TextUtils.isEmpty(userOpAction)) {
                boolean openAll = JsonUtils.getJsonBoolean(userOpAction, "1");
                if (openAll) {
                    this.level2Enabled = true;
                    this.level3Enabled = true;
                    this.level4Enabled = true;
                    this.level5Enabled = true;
                    this.level6Enabled = true;
                } else {
                    this.level2Enabled = JsonUtils.getJsonBoolean(userOpAction, "2");
                    this.level3Enabled = JsonUtils.getJsonBoolean(userOpAction, "3");
                    this.level4Enabled = JsonUtils.getJsonBoolean(userOpAction, "4");
                    this.level5Enabled = JsonUtils.getJsonBoolean(userOpAction, "5");
                    this.level6Enabled = JsonUtils.getJsonBoolean(userOpAction, "6");
                }
            }
        }

        private boolean hasAnyLevelEnabled() {
            return this.level2Enabled || this.level3Enabled || this.level4Enabled || this.level5Enabled || this.level6Enabled;
        }

        /**
         * Skips only when both reporting routes are unusable. The v4 route needs v4Url,
         * userOpAction and at least one level; the legacy route needs error, click and show URLs
         * all non-empty. For example, an empty v4Url with all three legacy URLs set returns false,
         * so reporting goes ahead.
         */
        public final boolean shouldSkip() {
            Log.d("ServiceDispatchEngine", "openEnable:" + this.hasAnyLevelEnabled());
            return (TextUtils.isEmpty(this.v4Url) || TextUtils.isEmpty(this.userOpAction) || !this.hasAnyLevelEnabled()) && (TextUtils.isEmpty(this.errorUrl) || TextUtils.isEmpty(this.clickUrl) || TextUtils.isEmpty(this.showUrl));
        }
    }

    interface DismissCallback {
        void onDismiss();
    }

    interface PresenterCallback {
        void onHidden();

        void onError(int type, String msg);
    }
}
