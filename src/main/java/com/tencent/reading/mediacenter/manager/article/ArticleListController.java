package com.tencent.reading.mediacenter.manager.article;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.tencent.reading.kkcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.kkcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediacenter.manager.base.PersonCenterFormatter;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.rss.feedlist.binding.FeedListResult;
import com.tencent.reading.rss.feedlist.mediacenter.ArticleFeedPresenter;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.LiveStatusReceiver;

import java.util.AbstractMap;
import java.util.Map;

public class ArticleListController extends PersonCenterFormatter<RssContentView> {

    private boolean enabled = false;

    public ArticleListController(Context context, PtsChannelSource channelSource) {
        super(context, channelSource);
    }

    @Override
    public void setupListView() {
        super.setupListView();
        // A plain view with the default media background is added as the first list header.
        placeholderView = new View(context);
        placeholderView.setBackgroundResource(MainBaseResources.ColorResources.media_background_default_color);
        listView.addHeaderView(placeholderView);
        listView.setHasHeader(false);
        // A footer is shown and its ahead-load count is set to 10. The initial loadingMore is
        // false so a load-more can start.
        listView.setHasFooter(true);
        listView.setFooterAheadLoadCount(10);
        loadingMore = false;
    }

    @Override
    public void initViews() {
        ArticleAdapter adapter = new ArticleAdapter(context);
        feedAdapter = new ArticleFeedPresenter(context, getFeedFactory(), adapter);
        listView.setAdapter(feedAdapter);
    }

    @Override
    public void initAdapter() {
        if (feedAdapter != null) {
            feedAdapter.bindListView(listView, null,
                    mainHandler, getChannel(), getChannelType(), channelParams);
            // The adapter starts hidden.
            feedAdapter.setVisible(false);
            feedAdapter.setHideFirstDivider(true);
            feedAdapter.setActionListener((CommonActionListener) this);
            // Subclass hook, called before the exposure callback is installed.
            onAfterBind();
            feedAdapter.setExposureCallback(new ExposureReportCallback() {
                @Override
                public void addExposure(Item item, int position) {
                    // Each exposed item is passed to the presenter's onItemAction. The instanceof
                    // check keeps other adapter types from being cast.
                    if (feedAdapter instanceof ArticleFeedPresenter) {
                        ((ArticleFeedPresenter) feedAdapter).onItemAction(item);
                    }
                }

            });
        }
    }

    @Override
    public void onTagChanged(String tag) {

    }

    @Override
    public void onResume() {
    }

    public void onAfterBind() {

    }

    @Override
    public void onDataArrived(FeedListResult result, Message msg) {
        super.onDataArrived(result, msg);

    }

    @Override
    public boolean handleDataUpdate(FeedListResult items, int loadType, Message msg) {
        return super.handleDataUpdate(items, loadType, msg);
    }

    @Override
    public void onDestroy() {
        // The presenter is refreshed before the base teardown runs.
        if (feedAdapter instanceof ArticleFeedPresenter) {
            ((ArticleFeedPresenter) feedAdapter).refresh();
        }
        super.onDestroy();
        unregisterLiveStatus();

    }

    private LiveStatusReceiver liveStatusReceiver;

    public void unregisterLiveStatus() {
        // Does nothing when no receiver is set.
        if (liveStatusReceiver != null) {
            liveStatusReceiver.clear();
            BroadcastHelper.unregisterSafely(context, liveStatusReceiver);
        }
    }

    @Override
    protected Map.Entry<String, String>[] getChannelExtras() {
        // Java cannot create a generic array, so a raw SimpleImmutableEntry array is returned
        // unchecked.
        return new AbstractMap.SimpleImmutableEntry[] {
                new AbstractMap.SimpleImmutableEntry<>("boss_ref_area", "list_text")
        };
    }
}
