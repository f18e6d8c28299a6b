/*
 * Base small-video detail fragment: initAdapter builds the adapter through the overridable
 * makeAdapter, registers the fragment as its action listener, and attaches it to the pager. It
 * then either shows the locally held VideoPlaylist at its saved position, or starts with the
 * single detail item and asks the presenter for more. Building the fragment also requests popup
 * info and updates immersive mode.
 */
package com.tencent.reading.smallvideo;

import android.os.Bundle;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.bixin.video.presenter.VideoListContract;
import com.tencent.reading.bixin.video.support.VideoPlaylist;
import com.tencent.reading.bixin.video.view.BixinVideoFragment;
import com.tencent.reading.guide.dialog.welfare.model.SceneInfo;
import com.tencent.reading.kkcontext.immersive.IImmersiveService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rmp.IRmpService;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.util.ArrayList;

public class SmallVideoDetailFragment extends BixinVideoFragment {

    private Item currentItem;

    public SmallVideoDetailFragment() {
        // Runs from the constructor, so it happens before the fragment is attached or its
        // arguments are read.
        showWelfareView();
    }

    public static SmallVideoDetailFragment newInstance(Item detailItem, String detailChYid,
                                                       String from, boolean onlyLocalFlag, int listPosition) {
        SmallVideoDetailFragment fragment = new SmallVideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail", detailItem);
        bundle.putString("com.tencent_news_detail_chlid", detailChYid);
        bundle.putString("scheme_from", from);
        bundle.putBoolean("only_play_local_data", onlyLocalFlag);
        bundle.putInt("com.tencent_news_list_item", listPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean canPullDownRefresh() {
        return false;
    }

    @Override
    protected void getNextPageData(int pItemLength, String curSchemeFrom) {
        // Loads more only when the adapter holds no more than pItemLength + 4 items. For example,
        // with pItemLength 10, a size of 14 loads and a size of 15 does not.
        if (!(mViewPagerAdapter.getSize() > pItemLength + 4)) {
            if (NetStatusReceiver.isNetworkAvailable()) {
                // The loading-more flag is reset only when the network is available; the request
                // is sent either way.
                mLoadingMore = false;
            }
            // currentItem is the item set by fetchFirstPage; the current adapter size is passed
            // along with it.
            presenter.loadMore(1, true, currentItem, curSchemeFrom, mViewPagerAdapter.getSize());
        }
    }

    // 需要由子类重写
    public SmallVideoAdapter makeAdapter() {
        return new SmallVideoAdapter(getActivity(), mChannelId, mSchemeFrom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_short_video_detail;
    }

    private void fetchFirstPage(final Item item, int pos) {
        currentItem = item;
        presenter.loadMore(1, true, item, "fetch_more_first_request_start", pos);
    }

    private void showWelfareView() {
        IRmpService rmpService = AppManifest.getInstance()
                .queryService(IRmpService.class);
        rmpService.doRequestRmpInfo(SceneInfo.createPopup(), "read", "short_video");
        IImmersiveService immersiveService = AppManifest.getInstance().queryService(IImmersiveService.class);
        immersiveService.updateImmersiveMode(1, 2);
    }

    /**
     * Seeds the adapter with only mItem at position 0, shows and reports that page, then requests
     * the first page with an adapter size of 1.
     */
    private void startTimer() {
        ArrayList<Item> items = new ArrayList<>();
        items.add(mItem);
        updateAdapterList(items);
        setPosition(0, true);
        mViewPager.setCurrentItem(mPosition, false);
        reportExposure(mPosition);
        fetchFirstPage(mItem, mViewPagerAdapter.getSize());
    }

    /**
     * Restores the shared VideoPlaylist items and position, then reads mItem from the adapter at
     * that position before starting the timer task and reporting exposure.
     */
    private void bindCommentView() {
        updateAdapterList(VideoPlaylist.getInstance().items);
        setPosition(VideoPlaylist.getInstance().position, true);
        mItem = mViewPagerAdapter.getItem(mPosition);
        mViewPager.setCurrentItem(mPosition, false);
        startTimerTask();
        reportExposure(mPosition);
    }

    @Override
    protected VideoListContract createPresenter() {
        return new SmallVideoPresenter(this, mChannelId);
    }

    @Override
    protected void initAdapter() {
        mViewPagerAdapter = makeAdapter();
        // Set before setAdapter, because SmallMultiVideoPagerAdapter.instantiateItem calls
        // actionListener as soon as pages are created.
        mViewPagerAdapter.actionListener = this;
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPagerAdapter.showMore = isColdChannel();
        bindErrorCallback();
        // mOnlyPlayLocal chooses between restoring the local playlist and starting from the single
        // item.
        if (mOnlyPlayLocal) {
            bindCommentView();
        } else {
            startTimer();
        }
    }

    @Override
    protected boolean isPageShowing() {
        return true;
    }
}
