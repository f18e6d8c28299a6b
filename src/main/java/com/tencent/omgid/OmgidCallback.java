package com.tencent.omgid;

/**
 * Told the ids once the SDK has them: errCode 0 with the omgid and the other (biz) id.
 */
public interface OmgidCallback {

    void onResult(int errCode, String omgId, String omgBizId);
}
