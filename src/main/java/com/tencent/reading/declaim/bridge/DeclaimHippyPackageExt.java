/*
 * Plugs the read-aloud bridge into the Hippy host by returning a new DeclaimApiProvider on each
 * request.
 */
package com.tencent.reading.declaim.bridge;

import com.tencent.mtt.hippy.HippyAPIProvider;
import com.tencent.mtt.hippy.qb.IHippyPackageExt;

public class DeclaimHippyPackageExt implements IHippyPackageExt {
    @Override
    public HippyAPIProvider getAPIProvider() {
        return new DeclaimApiProvider();
    }
}
