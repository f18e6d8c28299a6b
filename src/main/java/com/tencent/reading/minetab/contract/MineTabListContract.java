/*
 * Pairs a list view with a list presenter. The view adds only an empty-state hook to
 * MineTabBaseView, and the presenter covers cell binding, paging, lifecycle callbacks, opening
 * links and event reporting.
 */
package com.tencent.reading.minetab.contract;

import com.tencent.reading.minetab.view.MineTabViewHolder;
import com.tencent.reading.utils.mvp.BaseView;

public interface MineTabListContract {

    public interface MineTabListView extends MineTabBaseView<MineTabListPresenter> {
        void showEmptyState();
    }

    public interface MineTabListPresenter extends BaseView {

        void bindCell(int position, MineTabViewHolder mineTabViewHolder);

        void loadMore();

        void onItemClicked(String channelId);

        void onDestroy();

        void onStart();

        void onStop();

        /**
         * Takes the channel id and tail info along with the deep link, while openUrl takes only
         * the url and the channel id.
         */
        void openDeepLink(String deepLinkUrl, String channelId, String tailInfo);

        void openUrl(String url, String channelId);

        void refreshList();

        void reportEvent(String eventName, String eventType);

        void reportEventDetail(String eventName, String eventType, String eventDetail);

        void reportItem(String url);
    }
}
