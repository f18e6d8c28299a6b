package com.tencent.mtt.hippy.extension;

import com.tencent.mtt.hippy.common.HippyMap;

/**
 * The host's pages for QBWindowModule, found through AppManifest's extensions: opens a url or shows a
 * picture.
 */
public interface IWindowModuleExtension {
    void loadUrl(String url, HippyMap options);

    void showPic(String path);
}
