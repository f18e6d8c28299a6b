/*
 * Initialization only asks the shared remote-config helper for its config; the passed context is
 * not used.
 */
package com.tencent.reading.cmsdk;

import android.content.Context;

import com.tencent.reading.ad.CmSdkService;
import com.tencent.reading.config.NewsRemoteConfigHelper;

public class CmSdkServiceImpl implements CmSdkService {
    @Override
    public void init(Context context) {
        NewsRemoteConfigHelper.getInstance().getRemoteConfig();
    }
}
