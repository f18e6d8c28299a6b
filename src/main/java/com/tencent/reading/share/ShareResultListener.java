/*
 * Callback contract for share results, delivering a numeric result code, the loaded news detail, a
 * WeChat SDK response and the prepared ShareData.
 */
package com.tencent.reading.share;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.thinker.framework.base.share.ShareData;

public interface ShareResultListener {
    void onShareCode(int errCode);
    void onNewsDetailReady(SimpleNewsDetail newsDetail);
    void onWxResponse(BaseResp resp);
    void onShareDataReady(ShareData shareData);
}
