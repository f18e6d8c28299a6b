/*
 * Implements the Hippy alert extension: it shows a CustomCommonDialog on the current activity and
 * resolves the JavaScript promise with the index of the pressed button. The two menu methods have
 * empty bodies.
 */
package com.tencent.reading.search.util;

import android.view.View;

import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.extension.IAlertModuleExtension;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.thinker.framework.base.ActivityStackManager;

public class KBAlertModule implements IAlertModuleExtension {
    @Override
    public void showMenu(HippyMap hippyMap, HippyArray hippyArray, Promise promise) {
    }

    @Override
    public void showAlert(String titleText, String messageText, HippyArray buttons, final Promise promise) {
        CustomCommonDialog title = new CustomCommonDialog(ActivityStackManager.getCurrentActivityRef().get()).setTitle(titleText);
        CustomCommonDialog message = title.setMessage(messageText);
        // Only the first two entries of buttons are used, and each is a map whose "text" value
        // labels its button. Index 0 becomes the cancel button and resolves 0, index 1 becomes the
        // confirm button and resolves 1, and later entries are ignored.
        for (int i = 0; i < buttons.size(); i++) {
            final HippyMap map = buttons.getMap(i);
            if (i == 0) {
                message.setCancelButton(map.getString("text"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        promise.resolve(0);
                        // Each click is also passed to EventCollector for view-click reporting.
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });
            } else if (i == 1) {
                message.setConfirmButton(map.getString("text"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        promise.resolve(1);
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });
            }
        }
        message.show();
    }

    @Override
    public void showPopMenu(HippyArray hippyArray, HippyMap hippyMap, Promise promise) {
    }
}
