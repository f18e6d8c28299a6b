/*
 * Supplies Hippy with an API provider; each call returns a new HippyAdApiProvider instance.
 */
package com.tencent.reading.cmsdk.hippy;

import com.tencent.mtt.hippy.HippyAPIProvider;
import com.tencent.mtt.hippy.qb.IHippyPackageExt;

public class TKDHippyPackageExt implements IHippyPackageExt {
    @Override
    public HippyAPIProvider getAPIProvider() {
        return new HippyAdApiProvider();
    }
}
