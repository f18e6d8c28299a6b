/*
 * Links the mine tab's focus section to its presenter. The presenter loads with a Context and
 * binds a MineTabMyFocusList. The view's only own call switches the section's visibility on or
 * off.
 */
package com.tencent.reading.minetab.contract;

import android.content.Context;

import com.tencent.reading.minetab.data.MineTabMyFocusList;
import com.tencent.reading.utils.presenter.PresenterView;
import com.tencent.reading.utils.presenter.Refreshable;

public interface MineTabFocusContract {

    public interface MineTabFocusPresenter extends Refreshable {
        void onFocusBind(MineTabMyFocusList mineTabMyFocusList);

        void onFocusLoad(Context context);
    }

    public interface MineTabFocusView extends PresenterView<MineTabFocusPresenter> {
        void setFocusVisible(boolean visible);
    }
}
