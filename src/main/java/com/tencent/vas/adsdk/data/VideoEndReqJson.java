/*
 * Wraps a single user-info object in a serializable bean. The getter returns exactly the reference
 * last passed to the setter, or null before any set.
 */
package com.tencent.vas.adsdk.data;

import java.io.Serializable;

public class VideoEndReqJson implements Serializable {
    private static final long serialVersionUID = 3067459094295063886L;
    private StAdsUserInfo stAdsUserInfo;

    public StAdsUserInfo getStAdsUserInfo() {
        return this.stAdsUserInfo;
    }

    public void setStAdsUserInfo(StAdsUserInfo stAdsUserInfo) {
        this.stAdsUserInfo = stAdsUserInfo;
    }
}
