/*
 * Supplies Hippy with a new DeclaimApiProvider instance each time getAPIProvider is called.
 */
package com.tencent.thinker.bizmodule.declaim.bridge;

import com.tencent.mtt.hippy.HippyAPIProvider;
import com.tencent.mtt.hippy.qb.IHippyPackageExt;

public class DeclaimHippyPackageExt implements IHippyPackageExt {
    @Override
    public HippyAPIProvider getAPIProvider() {
        return new DeclaimApiProvider();
    }
}
