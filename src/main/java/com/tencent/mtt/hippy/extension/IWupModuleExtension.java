package com.tencent.mtt.hippy.extension;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;

/**
 * The host's token request for QBWupModule, found through AppManifest's extensions.
 */
public interface IWupModuleExtension {
    void doTokenFeature(HippyMap params, Promise promise);
}
