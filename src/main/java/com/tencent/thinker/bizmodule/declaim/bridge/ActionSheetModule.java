/*
 * Shows a single-choice list dialog for Hippy JavaScript, on the main thread, under the module
 * name ActionSheetModule. The list of actions is checked first, then the current activity, and the
 * dialog is built only when both checks pass. The promise is then resolved with the index that the
 * dialog passes back through its callback.
 */
package com.tencent.thinker.bizmodule.declaim.bridge;

import android.app.Activity;

import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.mtt.ttsplayer.speaker.NormalCallBack;
import com.tencent.thinker.bizmodule.declaim.ui.dialog.ListItemDialog;
import com.tencent.thinker.framework.base.ActivityStackManager;

import java.util.ArrayList;

@HippyNativeModule(name = "ActionSheetModule", thread = HippyNativeModule.Thread.MAIN)
public class ActionSheetModule extends HippyNativeModuleBase {

    public ActionSheetModule(HippyEngineContext context) {
        super(context);
    }

    @HippyMethod(name = "showActionSheet")
    public void showActionSheet(
            HippyArray actions,
            int selectedIndex,
            final Promise promise) {
        // Empty input and an unusable activity both reject the promise, so the JS side always
        // gets an answer.
        if (null == actions || actions.size() <= 0) {
            if (null != promise) {
                promise.reject("actions is empty");
            }
            return;
        }

        // The activity comes from the reference that ActivityStackManager holds. A missing,
        // destroyed or finishing activity cannot host a dialog, so each of these cases rejects.
        Activity activity = ActivityStackManager.getCurrentActivityRef().get();
        if (null == activity || activity.isDestroyed() || activity.isFinishing()) {
            if (null != promise) {
                promise.reject("no available activity");
            }
            return;
        }

        ArrayList<String> actionList = new ArrayList<>();
        // Each entry is read with getString, so the dialog lists the actions in their JS order.
        // selectedIndex is handed to the dialog as given.
        for (int i = 0; i < actions.size(); ++i) {
            actionList.add(actions.getString(i));
        }
        new ListItemDialog(activity, actionList, selectedIndex, new NormalCallBack<Integer>() {
            @Override
            public void onBack(Integer index) {
                onIndexSelected(index);
            }

            private void onIndexSelected(Integer index) {
                // A null promise means the chosen index is simply not reported.
                if (null != promise) {
                    promise.resolve(index);
                }
            }
        }).show();
    }
}
