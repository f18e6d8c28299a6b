// Stand-in for outside code: part of the WeChat open SDK, written from its callers. Nothing
// reaches WeChat here: the app is reported as not installed and requests are not delivered.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXPreloadMiniProgram {
    public static class Req extends BaseReq {
        public String userName;
        public String path;
        public int miniprogramType;
        public String extData;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_PRELOAD_WX_MINIPROGRAM;
        }
    }
}
