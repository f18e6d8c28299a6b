/*
 * Implements the back-app proxy by wrapping the dialog type's numeric type in a SceneInfo. It
 * passes that SceneInfo, together with the activity or fragment host, to BackAppDialogHelper.show.
 */
package com.tencent.reading.guide.dialog.backapp;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.reading.guide.dialog.welfare.model.SceneInfo;
import com.tencent.reading.guide.dialog.welfare.model.WelfareDialogType;

public class BackAppViewProxyImpl implements IBackAppViewProxy {

    @Override
    public void maybeShowBackAppFloatView(FragmentActivity activity, WelfareDialogType type) {
        BackAppDialogHelper.show(activity, new SceneInfo(type.type));
    }

    @Override
    public void maybeShowBackAppFloatView(Fragment fragment, WelfareDialogType type) {
        // The fragment overload builds the same SceneInfo as the activity overload and differs
        // only in the host it hands on.
        BackAppDialogHelper.show(fragment, new SceneInfo(type.type));
    }
}
