/*
 * Sets the contract between the mine tab's entry cell and its presenter. The presenter receives
 * start, resume, stop, refresh and destroy calls, binds an entry holder by position, and handles
 * action, link, report and title callbacks.
 */
package com.tencent.reading.minetab.contract;

import com.tencent.reading.minetab.view.MineTabEntryHolder;
import com.tencent.reading.utils.presenter.Refreshable;

public interface MineTabEntryContract {

    public interface MineTabEntryPresenter extends Refreshable {
        void onEntryAction(String str, String str2);

        void onEntryCellBind(int i, MineTabEntryHolder mineTabEntryHolder);

        void onEntryDestroy();

        void onEntryLink(String str, String str2);

        void onEntryRefresh();

        void onEntryReport(String str, String str2, String str3);

        void onEntryResume();

        void onEntryStart();

        void onEntryStop();

        void onEntryTitle(String str);
    }

    /**
     * The view gets phone and code input from PhoneInputView, typed to this contract's presenter.
     */
    public interface MineTabEntryView extends PhoneInputView<MineTabEntryPresenter> {
        void showEntries();
    }
}
