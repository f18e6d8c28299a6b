package com.tencent.mtt.hippy.extension;

import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;

/**
 * The host's dialogs for QBAlertModule, found through AppManifest's extensions; the chosen button's
 * index settles the promise.
 */
public interface IAlertModuleExtension {
    void showAlert(String title, String message, HippyArray buttons, Promise promise);

    void showMenu(HippyMap title, HippyArray buttons, Promise promise);

    void showPopMenu(HippyArray buttons, HippyMap options, Promise promise);
}
