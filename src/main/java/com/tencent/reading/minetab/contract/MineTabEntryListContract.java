/*
 * Pairs a shortcut-list presenter with its view. The presenter binds ViolaEntryHolder rows by
 * position and handles clicks given a Context and four strings. The view adds nothing beyond
 * PhoneInputView's phone and code input.
 */
package com.tencent.reading.minetab.contract;

import android.content.Context;

import com.tencent.reading.minetab.view.ViolaEntryHolder;
import com.tencent.reading.utils.presenter.Refreshable;

public interface MineTabEntryListContract {

    public interface MineTabEntryListPresenter extends Refreshable {
        void onShortcutBind(int i, ViolaEntryHolder violaEntryHolder);

        void onShortcutClick(Context context, String str, String str2, String str3, String str4);
    }

    public interface MineTabEntryListView extends PhoneInputView<MineTabEntryListPresenter> {
    }
}
