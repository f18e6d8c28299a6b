package com.tencent.reading.minetab.contract;

import android.content.Context;

import com.tencent.reading.minetab.data.MineTabMyFocusList;

/**
 * The "my follows" row of the mine tab: the row shows or hides itself, and its presenter takes
 * the loaded follow list, opens the full list and lets go when the row is detached.
 */
public interface MineTabItemContract {

    interface MineFollowView {
        void setPresenter(Object presenter);

        void setVisible(boolean visible);
    }

    interface MineFollowCallback {
        void onFocusListLoaded(MineTabMyFocusList item);

        void openFollowList(Context context);

        void onDestroy();
    }
}
