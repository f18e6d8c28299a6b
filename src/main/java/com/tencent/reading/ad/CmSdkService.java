/*
 * Service interface with one init method that takes a Context, marked @Service.
 */
package com.tencent.reading.ad;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface CmSdkService {
    void init(Context mContext);
}
