/*
 * Defines two callback interfaces and a report configuration for heads-up handling. ReportConfig
 * copies its constructor arguments into public fields and turns the enableFlags string into five
 * option booleans, each checked with FlagUtils.containsFlag. isOpenEnable then combines those
 * options with the stored URLs. No state is shared between instances.
 */
package com.tencent.headsuprovider;

import android.text.TextUtils;
import android.util.Log;

public interface HeadsUpModel {

    interface ViewCallback {
        void onViewClosed();
    }

    interface HeadsUpCallback {
        void onComplete();

        void onError(int errorCode, String errMsg);
    }

    final class ReportConfig {
        public String statUrl;
        public String qua;
        public String exposeUrl;
        public String clickUrl;
        public String errorUrl;
        public String actionUrl;
        public String enableFlags;
        public int type;
        public String extra;
        /**
         * Option 2 starts on and the rest start off, so these defaults stand whenever enableFlags
         * is null or empty.
         */
        public boolean enabledOption2 = true;
        public boolean enabledOption3 = false;
        public boolean enabledOption4 = false;
        public boolean enabledOption5 = false;
        public boolean enabledOption6 = false;

        public ReportConfig(String statUrl, String qua,String exposeUrl, String clickUrl, String errorUrl,  String actionUrl, String enableFlags, int type, String extra) {
            this.statUrl = statUrl;
            this.qua = qua;
            this.exposeUrl = exposeUrl;
            this.clickUrl = clickUrl;
            this.errorUrl = errorUrl;
            this.actionUrl = actionUrl;
            this.enableFlags = enableFlags;
            this.type = type;
            this.extra = extra;
            if(!TextUtils.isEmpty(enableFlags)){
                //只要包含1，开启所有
                if(FlagUtils.containsFlag(enableFlags,"1")){
                    enabledOption2 = true;
                    enabledOption3 = true;
                    enabledOption4 = true;
                    enabledOption5 = true;
                    enabledOption6 = true;
                }else{
                    // Without flag "1", each option follows only its own flag, so option 2 can be
                    // turned off here.
                    enabledOption2 = FlagUtils.containsFlag(enableFlags, "2");
                    enabledOption3 = FlagUtils.containsFlag(enableFlags, "3");
                    enabledOption4 = FlagUtils.containsFlag(enableFlags, "4");
                    enabledOption5 = FlagUtils.containsFlag(enableFlags, "5");
                    enabledOption6 = FlagUtils.containsFlag(enableFlags, "6");
                }
            }


        }

        public final boolean isOpenEnable(){
            // True only when both groups hold: actionUrl or enableFlags is empty or no option is
            // on, and at least one of errorUrl, clickUrl or exposeUrl is empty. Example: actionUrl
            // "a", enableFlags "" and exposeUrl "" gives true.
            boolean openEnable = (TextUtils.isEmpty(actionUrl)||TextUtils.isEmpty(enableFlags)||!hasAnyOption()) && (TextUtils.isEmpty(errorUrl)|| TextUtils.isEmpty(clickUrl) ||TextUtils.isEmpty(exposeUrl));
            Log.d("ServiceDispatchEngine", "openEnable:" +this.hasAnyOption());
            return openEnable;
        }

        /**
         * True if any of the five option flags is set.
         */
        private boolean hasAnyOption(){
            return enabledOption2 ||enabledOption3||enabledOption4||enabledOption5||enabledOption6;
        }
    }
}
