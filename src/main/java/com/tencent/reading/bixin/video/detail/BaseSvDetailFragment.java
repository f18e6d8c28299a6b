/*
 * Hosts a swipeable video detail pager whose items come from a detail presenter handed in through
 * setPresenter rather than created by the fragment. The presenter pushes lists in through
 * onDataReceived, which replaces the adapter data. It then signals onLoadComplete, which, after a
 * short delay, re-syncs the pager, counter and header to the current index, and reports failures
 * as a full error view or a toast. If a presenter is already set when initPager runs, its current
 * list seeds the adapter; otherwise data arrives later through onDataReceived. loadMoreIfNeeded
 * asks the presenter for more items once the user nears the end. The channel key is computed
 * lazily, and subclasses vary it by overriding createChannelKey.
 */
package com.tencent.reading.bixin.video.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.bixin.detail.DetailPresenter;
import com.tencent.reading.bixin.detail.DetailView;
import com.tencent.reading.bixin.video.view.BixinVideoFragment;
import com.tencent.reading.boss.good.params.constants.PageIds;
import com.tencent.reading.kkvideo.tracker.VideoPageTracker;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.share.ShareManager;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.toast.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.util.Collections;
import java.util.List;

public class BaseSvDetailFragment<T extends DetailPresenter> extends BixinVideoFragment implements DetailView<T> {

    /**
     * Typed copy of the presenter, also stored in the base class as boundPresenter. It stays null
     * until setPresenter is called, and several methods guard against that.
     */
    private T presenter;

    /**
     * Cached channel key. Empty means not yet computed, so getChannelKey keeps calling
     * createChannelKey until that returns a non-empty value.
     */
    private String channelKey = "";

    public static BaseSvDetailFragment newInstance(Bundle bundle) {
        BaseSvDetailFragment<?> fragment = new BaseSvDetailFragment<>();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupArguments(savedInstanceState);
        // Marks the video tracker's current page as the short-video detail page; onDestroy clears
        // it back to an empty string.
        VideoPageTracker.setCurrentPage(PageIds.SV_DETAIL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoPageTracker.setCurrentPage("");
    }

    /**
     * Fills the key lazily from createChannelKey. In this class createChannelKey returns the field
     * itself, so the key stays empty unless a subclass overrides it.
     */
    protected String getChannelKey() {
        if (TextUtils.isEmpty(channelKey)) {
            channelKey = createChannelKey();
        }
        return channelKey;
    }

    protected String createChannelKey() {
        return channelKey;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-notifies the adapter only when its count has drifted from the presenter's list. For
        // example, if the adapter holds 10 items but the list grew to 15 while paused, it
        // notifies; equal counts skip the refresh.
        if (adapter != null && getPresenter() != null && adapter.getDataCount() != CollectionUtils.size(getPresenter().getDataList())) {
            notifyDatasetChanged();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_video_page_layout;
    }

    @Override
    protected void initPager() {
        // The adapter is rebuilt on every initPager call, using the list type and tag key kept by
        // the base class.
        adapter = new SvDetailAdapter(getActivity(), listType, tagKey);
        adapter.setFragment(this);
        adapter.setDisplayMode(getDisplayMode());

        // 设置 viewpager
        setupViewPager();
        // The adapter must be attached before setCurrentItem below, otherwise the jump to the
        // starting index has nothing to select.
        viewPager.setAdapter(adapter);

        // viewpager 初始化
        if (presenter != null) {
            initData(presenter.getDataList());
        }
        // currentItem is read from the adapter at the starting index, so it reflects any data
        // seeded just above; false disables the scroll animation.
        currentItem = adapter.getItemAt(getCurrentIndex());
        viewPager.setCurrentItem(getCurrentIndex(), false);

        bindListeners();
        updateCounter();
        notifyPageSelected(getCurrentIndex());

        // Prefetches the item after the starting one, so the next swipe already has it.
        prefetchItem(getCurrentIndex() + 1);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // Handles only the first, non-repeated back key-up. An open share panel is closed first,
        // then the comment view; returning false lets the host handle back when neither consumed
        // it.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent
                .getRepeatCount() == 0) {
            ShareManager shareManager = getShareManager();
            if (shareManager != null && shareManager.isShowing()) {
                shareManager.dismiss();
                return true;
            }
            if (onHideCommentView()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean isPullDownRefreshEnabled() {
        return true;
    }

    @Override
    public void releaseVideoView() {
        super.releaseVideoView();
    }

    @Override
    protected String getDefaultChannel() {
        return "no_channel";
    }

    @Override
    public void onLoadComplete(int type, final ApiErrorCode code) {
        // loadFinished is cleared by loadMoreIfNeeded and set again here, whatever the result
        // code.
        loadFinished = true;
        // Only load types 0 and 2 re-sync the pager; other types go straight to the result
        // handling below.
        if (type == 0 || type == 2) {
            // The re-sync is posted with a 100 ms delay rather than run inline. It re-reads
            // currentItem, restores the pager position without animation, and refreshes the
            // counter and header. When online with autoPreload set, it also requests the current
            // index with type 2.
            TaskManager.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    prefetchItem(getCurrentIndex() + 1);

                    currentItem = adapter.getItemAt(getCurrentIndex());
                    adapter.setCurrentPosition(getCurrentIndex());
                    viewPager.setCurrentItem(getCurrentIndex(), false);
                    updateCounter();
                    if (headerView != null) {
                        headerView.setItem(currentItem);
                    }
                    if (NetStatusReceiver.isNetworkAvailable() && autoPreload) {
                        requestPage(getCurrentIndex(), 2);
                    }
                    notifyPageSelected(getCurrentIndex());
                }
            }, 100L);
        }

        // On failure, an empty list gets the full error view with code "1". A non-empty list keeps
        // its content and only shows a toast, and only when DisplayUtils allows it.
        if (code != ApiErrorCode.SUCCESS) {
            // Assumes a presenter has been set by the time any load completes.
            if (getPresenter().isListEmpty()) {
                showError("1", code.getErrorMsg());
            } else if (DisplayUtils.shouldShowToast()) {
                ToastHelper.getInstance().showToast(code.getErrorMsg());
            }
        } else {
            onLoadSucceeded();
        }
    }

    @Override
    public void onDataReceived(List list) {
        if (adapter != null) {
            // A null list is passed to the adapter as an empty list instead.
            List<Item> items = list == null ? Collections.<Item>emptyList() : list;
            adapter.setData(items);
        }
    }

    @Override
    protected com.tencent.reading.bixin.video.presenter.VideoPresenter getDetailPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(T presenter) {
        // Both fields hold the same object, so getDetailPresenter and getPresenter always agree.
        this.boundPresenter = presenter;
        this.presenter = presenter;
        // A presenter that asks to refresh gets a refresh with an empty argument, but only when it
        // reports no more pages.
        if (this.presenter != null && this.presenter.shouldRefresh() && !this.presenter.hasMore()) {
            this.presenter.refresh("");
        }
    }

    @Override
    protected void loadMoreIfNeeded(int position, final String template) {
        // 没有网络就直接返回
        if (!NetStatusReceiver.isNetworkAvailable()) {
            return;
        }

        if (adapter == null) {
            return;
        }

        // Loads ahead when within four items of the end. With 20 items, position 16 (20 <= 16 + 4)
        // requests more, while position 15 does not.
        if (adapter.getDataCount() <= position + 4) {
            if (NetStatusReceiver.isNetworkAvailable()) { // 有网络则等待本次加载完成
                // Stays false until onLoadComplete sets it back.
                loadFinished = false;
            }

            if (presenter != null && presenter.hasMore()) {
                // Passes type 1, the current item, the template and the current item count to the
                // presenter.
                presenter.loadMore(1, true, currentItem, template,
                        adapter.getDataCount());
            }
        }
    }

    @Override
    protected void refreshOnline() {
        if (NetStatusReceiver.isNetworkAvailable()) {
            super.refreshOnline();
        }
    }

    @Override
    public T createPresenter() {
        throw new NullPointerException("createPresenter");
    }

    @Override
    public T getPresenter() {
        return presenter;
    }

    @Override
    public void notifyDatasetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isPresenterReady() {
        // Ready means a presenter exists and still reports more pages; a presenter whose hasMore
        // is false counts as not ready.
        return this.presenter != null && this.presenter.hasMore();
    }

    @Override
    protected void setBottomText(ViewGroup parentView, String text, String reason) {
        if (parentView == null) {
            return;
        }

        TextView txtNote = (TextView) parentView.findViewById(R.id.txt_list_click_p2);
        if (txtNote != null) {
            txtNote.setText(StringUtils2.emptyIfNull(reason));
        }
    }

    @Override
    public void bossPageVisit(boolean isShow, boolean includePlay) {

    }
}
