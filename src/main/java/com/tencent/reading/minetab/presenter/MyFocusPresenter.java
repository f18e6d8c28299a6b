/*
 * Presenter for the mine tab's focus section: binding hides the section, and loading opens
 * MyAttentionActivity from the given context, doing nothing when that context is null.
 */
package com.tencent.reading.minetab.presenter;

import android.content.Context;
import android.content.Intent;

import com.tencent.reading.minetab.contract.MineTabContract;
import com.tencent.reading.minetab.contract.MineTabFocusContract;
import com.tencent.reading.minetab.data.MineTabMyFocusList;
import com.tencent.reading.subscription.activity.MyAttentionActivity;

public class MyFocusPresenter implements MineTabFocusContract.Presenter {
    private final MineTabFocusContract.View view;
    private final MineTabContract.Presenter host;

    public MyFocusPresenter(MineTabFocusContract.View view, MineTabContract.Presenter host) {
        this.view = view;
        this.host = host;
    }

    @Override
    public void onFocusBind(MineTabMyFocusList mineTabMyFocusList) {
        this.view.setFocusVisible(false);
    }

    @Override
    public void onFocusLoad(Context context) {
        if (context == null) {
            return;
        }
        // Opens with a plain explicit intent that carries no extras.
        context.startActivity(new Intent(context, MyAttentionActivity.class));
    }

    @Override
    public void refresh() {
    }
}
