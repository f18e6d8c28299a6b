/*
 * Declares a service contract with two operations: clearing a module cache, and reporting whether
 * a given Context is a Viola page.
 */
package com.tencent.reading.kkcontext.viola;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IViolaService {
    void clearCacheModule();

    boolean isViolaPage(Context context);
}
