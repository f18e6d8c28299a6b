/*
 * Base fragment that hosts a media center list. onCreate reads MediaPageInfo from the arguments,
 * derives the channel item and calls initManager. initManager gets a controller from the
 * subclass's createManager, initializes it with a content view inflated into a ChannelState, and
 * starts the first refresh. onCreateView moves the manager's content view into this fragment's own
 * layout. Pause, resume, destroy and detach are forwarded to the manager, and showing or hiding
 * the page sets or flushes the current channel in ChannelExposureReporter.
 */
package com.tencent.reading.mediacenter.manager.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.mediacenter.callback.MediaListCallback;
import com.tencent.reading.mediacenter.bixin.MediaPageInfo;
import com.tencent.reading.mediacenter.manager.base.MediaCenterController;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.home.core.PageFragment;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelState;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.view.PullRefreshListView;

public class MediaListFragment extends PageFragment implements MediaListCallback {
    protected MediaPageInfo pageInfo;
    protected RssCatListItem channelItem;
    protected MediaCenterController manager;
    private ViewGroup container;
    protected RssContentView contentView;
    /**
     * Becomes true at the first onResume; until then setUserVisibleHint does not call onShow or
     * onHide.
     */
    private boolean resumed;

    private void selectChannel() {
        if (manager != null) {
            String channelName = manager.getChannelName();
            ChannelExposureReporter.getInstance().setCurrentChannel(channelName);
        }
    }

    private void clearChannel() {
        // Flushes the pending exposure for the current channel when the page is hidden.
        ChannelExposureReporter.getInstance().flushCurrentExposure();
    }

    private void onShowExtra() {

    }

    private void onHideExtra() {

    }

    @Override
    public void refresh(String reason) {

    }

    @Override
    public PullRefreshListView getListView() {
        // Stays null until onCreateView has taken the content view from the manager.
        if (contentView != null) {
            return contentView.getmListView();
        }
        return null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public int getListType() {
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing page info and a missing card both fall back to an empty RssCatListItem, so
        // channelItem is non-null after this block.
        pageInfo = getArguments().getParcelable("key_media_page_info");
        if (pageInfo != null) {
            channelItem = pageInfo.card;
            if (channelItem == null) {
                channelItem = new RssCatListItem();
            }
        } else {
            channelItem = new RssCatListItem();
        }
        // initManager runs here, before any view exists, so the first refresh starts as soon as
        // the fragment is created.
        this.initManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it, because the fragment system attaches the
        // returned container.
        this.container = (ViewGroup) inflater.inflate(2131558661, container, false);
        // Builds the manager here if none exists yet when the view is created.
        if (manager == null) {
            initManager();
        }
        if (manager != null) {
            contentView = manager.getContentView();
        }
        if (contentView != null) {
            // A view can have only one parent, and addView throws IllegalStateException if it
            // still has one, for example when the view is recreated for the same manager. Removing
            // it first lets the same view move into the new container.
            ViewParent parent = contentView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(contentView);
            }
            this.container.addView(contentView);
        }
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, this.container);
        return this.container;
    }

    @Override
    public void onDestroy() {
        // onDestroy calls manager.onDestroy, and onDetach later calls manager.destroy(false), so
        // the manager receives both teardown calls in that order.
        super.onDestroy();
        if (manager != null) {
            manager.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (manager != null) {
            manager.destroy(false);
        }
    }

    @Override
    public void onHide(boolean hidden) {
        // The base hide runs first, then the hook, then the exposure flush.
        super.onHide(hidden);
        this.onHideExtra();
        this.clearChannel();
    }

    public void onPageSelected() {
        if (manager != null) {
            // Has the same effect as selectChannel, but can be called from outside the fragment.
            ChannelExposureReporter.getInstance().setCurrentChannel(manager.getChannelName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (manager != null) {
            manager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (manager != null) {
            manager.onResume();
        }
        // Set after the manager has resumed, so visibility hints from then on drive onShow and
        // onHide.
        resumed = true;
    }

    @Override
    public void onShow() {
        super.onShow();
        // The current exposure channel is set first, then the manager's formatter is activated if
        // it has one.
        this.selectChannel();
        if (manager != null) {
            ChannelFormatter2 formatter = manager.getFormatter();
            if (formatter != null){
                formatter.onActivate();
            }
        }
        this.onShowExtra();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the first onResume are ignored. After that, becoming visible
        // calls onShow, and becoming invisible calls onHide with hidden set to false.
        if (resumed) {
            if (isVisibleToUser) {
                onShow();
            } else {
                onHide(false);
            }
        }
    }

    @Override
    public boolean showStickBar() {
        return false;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    /**
     * Subclasses return their controller here; this base returns null.
     */
    protected MediaCenterController createManager() {
        return null;
    }

    protected void initManager() {
        manager = createManager();
        ChannelState channelState = new ChannelState();
        // enabled follows isFromGuest, so it is true only when the channel item's extra info says
        // the page came from a guest.
        channelState.enabled = isFromGuest();
        // The list content view is inflated with no parent and stored in the state handed to the
        // manager.
        channelState.setValue((RssContentView) LayoutInflater.from(getActivity()).inflate(2131559170, null, false));
        // Initialization uses the hosting activity's intent, so getActivity must be non-null when
        // this runs.
        manager.initialize(getActivity().getIntent(), channelState, null, null, null, true,
                null);
        // The first load is requested right after initialization, with reason refresh_init.
        manager.refreshData(true, 0, "", "refresh_init");
    }

    protected boolean isFromGuest() {
        // Without a channel item or its extra info, the page counts as not coming from a guest.
        if (channelItem != null && channelItem.mLocalExtraInfo != null) {
            return channelItem.mLocalExtraInfo.isFromGuest;
        }
        return false;
    }

    public void smoothScrollToPosition(int position) {
        PullRefreshListView listView = getListView();
        // Does nothing before the content view exists.
        if (listView != null) {
            listView.smoothScrollToPosition(position);
        }
    }
}
