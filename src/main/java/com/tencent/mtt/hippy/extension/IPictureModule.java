package com.tencent.mtt.hippy.extension;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;

/**
 * The host's picture viewer and saver for QBPictureModule, found through AppManifest's extensions.
 */
public interface IPictureModule {
    void openPicture(HippyMap params, Promise promise);

    void savePicture(HippyMap params, Promise promise);
}
