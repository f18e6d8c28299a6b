/*
 * Pairs a view that shows recent game download tasks with a presenter that supplies and reloads
 * them; the presenter pushes full lists through setItems and single changed tasks through
 * updateItem.
 */
package com.tencent.reading.minetab.download;

import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.module.download.apk.ApkTaskHolder;
import com.tencent.reading.utils.presenter.PresenterView;
import com.tencent.reading.utils.presenter.Refreshable;

import java.util.List;

public interface RecentDownloadsContract {

    interface RecentDownloadsView extends PresenterView<Presenter> {
        void setItems(List<ApkTaskHolder<GameInfo>> items);

        void updateItem(ApkTaskHolder<GameInfo> task);
    }

    interface Presenter extends Refreshable {
        List<ApkTaskHolder<GameInfo>> getItems();

        void reloadItems();
    }
}
