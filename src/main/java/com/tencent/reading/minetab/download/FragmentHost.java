package com.tencent.reading.minetab.download;

import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.module.download.apk.DownloadTaskHolder;

import java.util.List;

/**
 * Contract between the mine tab's recent-download row (RecentDownloadView) and its presenter
 * (RecentDownloadPresenter).
 */
public interface FragmentHost {

    interface Presenter {
        void onDestroy();

        /**
         * The list held now, shown at once before a reload.
         */
        List<DownloadTaskHolder<GameInfo>> getItems();

        /**
         * Reloads the list; the result reaches the row through updateList.
         */
        void loadItems();
    }

    interface HeadsUpEventListener {
        void setPresenter(Object presenter);

        /**
         * One task's state or progress changed in place.
         */
        void refreshItem(DownloadTaskHolder<GameInfo> task);

        void updateList(List<DownloadTaskHolder<GameInfo>> list);
    }
}
