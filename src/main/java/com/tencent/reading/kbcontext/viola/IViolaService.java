/*
 * Service contract for telling whether a Context shows a Viola page and for clearing cached
 * modules.
 */
package com.tencent.reading.kbcontext.viola;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IViolaService {
    boolean isViolaPage(Context context);

    void clearCacheModule();
}
