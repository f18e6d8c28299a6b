/*
 * Lets the Hippy script show a native single-choice list dialog over the current top activity.
 * showActionSheet turns the passed array into strings and opens a ListItemDialog with the given
 * preselected index. It resolves the promise with the index the dialog reports through its
 * callback. It rejects instead when the list is empty or no activity can host the dialog. The
 * annotation runs it on the main thread, which creating and showing a dialog needs.
 */
package com.tencent.reading.declaim.bridge;

import android.app.Activity;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.mtt.ttsplayer.speaker.NormalCallBack;
import com.tencent.reading.declaim.ui.dialog.ListItemDialog;
import com.tencent.thinker.framework.base.ActivityStackManager;

import java.util.ArrayList;
import java.util.List;

@HippyNativeModule(name = "ActionSheetModule", thread = HippyNativeModule.Thread.MAIN)
public class ActionSheetModule extends HippyNativeModuleBase {

    public ActionSheetModule(HippyEngineContext context) {
        super(context);
    }

    @HippyMethod(name = "showActionSheet")
    public void showActionSheet(HippyArray list, int selectedIndex, final Promise promise) {
        // A null or empty list shows nothing and rejects the promise.
        if (list == null || list.size() <= 0) {
            if (promise != null) {
                promise.reject("actions is empty");
            }
            return;
        }

        // The reference may hold nothing, and a destroyed or finishing activity cannot host a
        // dialog, so all three cases reject.
        Activity topActivity = ActivityStackManager.getCurrentActivityRef().get();
        if (topActivity == null || topActivity.isDestroyed() || topActivity.isFinishing()) {
            if (promise != null) {
                promise.reject("no available activity");
            }
            return;
        }

        List<String> dataList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            dataList.add(list.getString(i));
        }

        ListItemDialog dialog = new ListItemDialog(topActivity, dataList, selectedIndex,
                new NormalCallBack() {
                    @Override
                    public void onBack(Object o) {
                        // The dialog hands back the chosen position as an Object, so it is cast to
                        // Integer before the promise is resolved.
                        resolvePromise((Integer) o);
                    }

                    public void resolvePromise(Integer index) {
                        if (promise != null){
                            promise.resolve(index);
                        }
                    }
                });
        dialog.show();
    }

}
