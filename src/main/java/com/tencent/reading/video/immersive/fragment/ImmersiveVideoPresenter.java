/*
 * Loads immersive video lists for the fragment and feeds them into its adapter. loadData does the
 * first load, loadMoreData fetches further pages, loadRecommend inserts recommended videos after
 * an item, and dislikeItem removes an item locally. Each request runs on the IO scheduler,
 * delivers on the main thread, is bound to the fragment until DETACH, and is added to one shared
 * CompositeDisposable. A lock-guarded loading flag keeps loadData and loadMoreData from
 * overlapping, and a separate recommending flag does the same for recommendations. hasMore gates
 * paging and is copied into the repository's loading field after each successful response.
 */
package com.tencent.reading.video.immersive.fragment;

import android.content.Context;

import com.tencent.reading.boss.BossHelper;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.kkvideo.utils.VideoSessionState;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.ToastManager.ToastHelper;
import com.tencent.reading.video.immersive.adapter.VideoListAdapter;
import com.tencent.reading.video.immersive.comment.ImmersiveVideoHelper;
import com.tencent.reading.video.immersive.model.ImmersiveVideoRepository;
import com.tencent.reading.video.immersive.model.ImmersiveVideoResponse;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.thinker.framework.core.video.util.ArticleTypes;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ImmersiveVideoPresenter {

    /**
     * Only used to preload ads after a successful load.
     */
    protected Context context;
    /**
     * Read and written only through isLoading and setLoading under lock. It stays true from the
     * start of a load until that stream terminates.
     */
    protected boolean loading;
    /**
     * Once disposed, a CompositeDisposable stays disposed, so any disposable added after
     * clearDisposables is disposed at once.
     */
    protected CompositeDisposable disposables;

    /**
     * Several methods null-check this, but getPosition, getCurrentItem and setPosition require it
     * to be non-null.
     */
    public ImmersiveVideoFragment fragment;
    /**
     * Created lazily by getRequest, or replaced through setRequest.
     */
    public ImmersiveVideoRepository request;
    /**
     * Starts true so the first loadMoreData is allowed. Each successful response overwrites it.
     */
    public boolean hasMore = true;
    /**
     * Set before a recommendation request and cleared when its stream terminates, so only one
     * recommendation request runs at a time.
     */
    public boolean recommending;        // 是否在加载推荐视频

    /**
     * Guards only the loading flag.
     */
    private final Object lock = new Object();

    public ImmersiveVideoPresenter(Context context, ImmersiveVideoFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Reads the index from the fragment's video business logic and throws if fragment is null.
     */
    public int getPosition() {
        return fragment.getVideoBusinessLogic().getIndex();
    }

    public Item getCurrentItem() {
        return fragment.getCurrentItem();
    }

    /**
     * Returns null without a fragment, so callers check the result before use.
     */
    public VideoListAdapter getAdapter() {
        if (fragment != null) {
            return fragment.getAdapter();
        }
        return null;
    }

    /**
     * Builds the repository on first use from the channel and the fragment item's id, or an empty
     * id when there is no fragment. searchExtInfo is copied only at creation, so later changes on
     * the fragment are not seen until setRequest replaces the repository.
     */
    public ImmersiveVideoRepository getRequest() {
        if (request == null) {
            this.request = new ImmersiveVideoRepository(getChannel(), fragment != null ? ItemTypeUtils.getItemId(fragment.getItem()) : "");
            request.searchExtInfo = fragment != null ? fragment.getSearchExtraInfo() : "";
        }
        return request;
    }

    /**
     * Example: a channel id of "news_news_top" yields BossHelper's default channel, while any
     * other id, null included, is returned unchanged because equals on a null argument is false.
     */
    public String getChannel() {
        if (fragment != null) {
            // news_news_top 频道时使用默认频道
            return !"news_news_top".equals(fragment.getChannelId()) ? fragment.getChannelId()
                    : BossHelper.getDefaultChannel();
        } else {
            return BossHelper.getDefaultChannel();
        }
    }

    /**
     * Disposes every request still in flight. Later requests will not deliver, because the
     * composite is never recreated.
     */
    public void clearDisposables() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * The position is the logic's current index, the one getPosition reads back.
     */
    public void setPosition(int pos) {
        fragment.getVideoBusinessLogic().getPresenter().index = pos;
    }

    /**
     * Runs only when no recommendation is pending, a fragment exists and the helper allows the
     * toggle for this item, direction and position. The forward flag is sent as 1 or 0.
     */
    public void loadRecommend(final int position, final boolean forward, final String virtualInsertId, Item item) {
        if (!recommending && fragment != null && ImmersiveVideoHelper.canShowLikeToggle(item, forward, position)) {
            recommending = true;

            // Captured so the callbacks can compare the current item against the item this request
            // was made for.
            final Item referItem = item;

            Disposable disposable = getRequest().getLikeMoreVideos(item, forward ? 1 : 0, virtualInsertId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.lifecycleProvider.<List<Item>>bindUntilEvent(FragmentEvent.DETACH))
                    .doOnTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            recommending = false;
                            // Records the item id in the session state whenever the stream
                            // terminates, whether or not anything was inserted.
                            VideoSessionState.getInstance().addId(referItem.getId());
                        }
                    })
                    .subscribe(new Consumer<List<Item>>() {
                        @Override
                        public void accept(List<Item> itemList) throws Exception {
                            // Inserts only if the user is still on the same item. Otherwise the
                            // position captured at call time may no longer match the list.
                            if (getCurrentItem() != null
                                    && getCurrentItem().equals(referItem)
                                    && !ListUtils.isEmpty(itemList)
                                    && getAdapter() != null) {

                                // Example: position 4 with a header insert offset of 2 gives 4 + 1
                                // + 2 = 7. An offset of -5 gives 0, which is rejected, and a
                                // result equal to getDataCount appends at the end.
                                int insertPos = position + 1;

                                Item header = itemList.get(0);
                                if (header != null) {
                                    // Requires the header's video channel and its video to be
                                    // non-null.
                                    insertPos = insertPos + header.getVideo_channel().getVideo().getInsertPos();
                                }

                                if (insertPos <= 0 || insertPos > getAdapter().getDataCount()) {
                                    // 插入位置非法
                                    return;
                                }

                                // Each non-null item goes into the next consecutive slot, so the
                                // returned order is kept. A null entry is skipped without using a
                                // slot.
                                for (int i = 0; i < itemList.size(); i++) {
                                    Item item = itemList.get(i);
                                    if (item != null) {
                                        getAdapter().insertItem(item, insertPos);
                                        insertPos++;

                                        fragment.onRecommendVideoInsert(item);
                                    }
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Errors are ignored. Only the terminate action above runs.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });

            disposables.add(disposable);
        }
    }

    /**
     * The toast is shown before removal, so it appears even when the item is not in the list.
     */
    public void dislikeItem(Item item, String virtualInsertId) {
        if (item != null && getAdapter() != null && !ListUtils.isEmpty(getAdapter().getDataList())) {
            ToastHelper.getInstance().showPlain("将减少此类推荐");

            // Removes by equals from the adapter's list directly. The notification below tells the
            // adapter which row changed.
            boolean removed = getAdapter().getDataList().remove(item);
            if (removed) {
                // The report, the notification and the scroll all use the current playback
                // position, not the index the item was removed from.
                int pos = getPosition();
                ImmersiveVideoHelper.reportDislike(item, getChannel(), pos, virtualInsertId);
                getAdapter().notifyItemRemoved(pos);
                // Scrolls to the same index, which now holds the item that followed the removed
                // one.
                fragment.scrollToPosition(pos, false);
            }
        }
    }

    /**
     * Skipped while another load is running or without a fragment. The loading flag is reset by
     * doOnTerminate when the stream completes or fails.
     */
    public void loadData(Item item, String virtualInsertId, int position) {
        if (!isLoading() && fragment != null) {
            logRequest("loadData_start");
            setLoading(true);

            // 来源为 18 时，以列表中最后一个非广告条目作为请求依据
            if ("18".equals(PageTracker.previousPageId)) {
                // Scans backwards from the end of the list. If every entry is an ad, or the list
                // is empty, the passed item is kept.
                for (int i = fragment.getAdapter().getDataCount() - 1; i >= 0; i--) {
                    if (!RadUtils.isAdItem(fragment.getAdapter().getItemAt(i))) {
                        item = fragment.getAdapter().getItemAt(i);
                        break;
                    }
                }
            }

            // Computed from the possibly replaced item, which also becomes originItem for the ad
            // preload.
            final boolean isVideo = ArticleTypes.isVideoArticle(item);
            final Item originItem = item;

            Disposable disposable = getRequest().requestVideos(item, virtualInsertId, isVideo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.lifecycleProvider.<ImmersiveVideoResponse>bindUntilEvent(FragmentEvent.DETACH))
                    .doOnTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            setLoading(false);
                        }
                    })
                    .subscribe(new Consumer<ImmersiveVideoResponse>() {
                        @Override
                        public void accept(ImmersiveVideoResponse response) throws Exception {
                            if (response != null && response.isSuccess()) {
                                if (!response.isDataEmpty() && getAdapter() != null) {
                                    // Captured before the list changes so the same index can be
                                    // restored afterwards.
                                    final int currPos = getPosition();
                                    // A video article without a vid of its own is replaced by
                                    // the returned list, keeping the position. Anything else
                                    // appends, and the position stays on the current item.
                                    if (isVideo && !VideoItemUtils.hasVid(originItem)) {
                                        fragment.setItem(response.mItemList.get(0)); // 用返回的第一个视频替换当前视频
                                        getAdapter().setDataList(response.mItemList);
                                        setPosition(currPos);

                                        fragment.prepareToPlay(currPos);
                                    } else {
                                        // The logic plays straight from the adapter's list (getItemList),
                                        // so there is no play list of its own to reset before appending.
                                        fragment.setCard(response.card); // 卡片消息
                                        getAdapter().appendItems(response.mItemList);
                                        setPosition(currPos);
                                    }

                                    // Advances the page only when non-empty data arrived.
                                    getRequest().pageIndex.getAndIncrement();

                                    if (fragment != null) {
                                        fragment.showOrHideGuideView(true);  // 加载成功时展示视频引导view
                                    }
                                }

                                // Updated on every successful response, even an empty one. The
                                // copy into the repository lets setRequest restore it later.
                                hasMore = response.hasMore();
                                getRequest().loading = hasMore;

                                logRequest("loadData_finish_success"
                                        + "   size:" + (response.mItemList != null ? ("" + response.mItemList.size()) : "null")
                                        + "   hasMore:" + response.hasMore);

                                // Preloads the ad for the request item on any success, including
                                // an empty result.
                                AmsAdJumpUtil.INSTANCE.preloadItemAd(context, originItem);
                            } else {
                                logRequest("loadData_finish_fail"
                                        + "  ret：" + (response != null ? ("" + response.ret) : ""));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Failures are only logged, and hasMore is left unchanged, so the next
                            // call can retry.
                            logRequest("loadData_finish_error");
                        }
                    });

            disposables.add(disposable);
        }
    }


    /**
     * Same flow as loadData but also requires hasMore, always appends, and passes the action and
     * position through to the related-videos request.
     */
    public void loadMoreData(Item item, String action, String virtualInsertId, int position) {
        if (!isLoading() && hasMore && fragment != null) {
            logRequest("loadMoreData_start");
            setLoading(true);

            // 来源为 18 时，以列表中最后一个非广告条目作为请求依据
            if ("18".equals(PageTracker.previousPageId)) {
                for (int i = fragment.getAdapter().getDataCount() - 1; i >= 0; i--) {
                    if (!RadUtils.isAdItem(fragment.getAdapter().getItemAt(i))) {
                        item = fragment.getAdapter().getItemAt(i);
                        break;
                    }
                }
            }

            final Item originItem = item;

            Disposable disposable = getRequest().requestRelatedVideos(item, action, virtualInsertId, position)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.lifecycleProvider.<ImmersiveVideoResponse>bindUntilEvent(FragmentEvent.DETACH))
                    .doOnTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            setLoading(false);
                        }
                    })
                    .subscribe(new Consumer<ImmersiveVideoResponse>() {
                        @Override
                        public void accept(ImmersiveVideoResponse response) throws Exception {
                            if (response != null && response.isSuccess()) {
                                if (!response.isDataEmpty() && getAdapter() != null) {
                                    getAdapter().appendItems(response.mItemList);
                                    setPosition(getPosition());
                                    // As in loadData, the page advances only when items were
                                    // actually appended.
                                    getRequest().pageIndex.getAndIncrement();
                                }

                                hasMore = response.hasMore();
                                getRequest().loading = hasMore;

                                logRequest("loadMoreData_finish_success"
                                        + "   size:" + (response.mItemList != null ? ("" + response.mItemList.size()) : "null")
                                        + "   hasMore:" + response.hasMore);
                                // Runs for every successful response, like the preload in
                                // loadData.
                                AmsAdJumpUtil.INSTANCE.preloadItemAd(context, originItem);
                            } else {
                                logRequest("loadMoreData_finish_fail"
                                        + "  ret：" + (response != null ? ("" + response.ret) : ""));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Only logged. The loading flag is cleared by the terminate action.
                            logRequest("loadMoreData_finish_error");
                        }
                    });

            disposables.add(disposable);
        }
    }

    /**
     * Every request event goes to the debug upload log under one fixed tag.
     */
    private void logRequest(String msg) {
        UploadLogManager.debug("immersive_video_request", msg);
    }

    /**
     * Requires a non-null repository. hasMore is restored from its loading field, which the load
     * methods keep equal to hasMore.
     */
    public void setRequest(ImmersiveVideoRepository request) {
        this.request = request;
        hasMore = request.loading;
    }

    /**
     * Synchronized so a load started on one thread sees a flag set on another.
     */
    public void setLoading(boolean loading) {
        synchronized (lock) {
            this.loading = loading;
        }
    }

    /**
     * Uses the same lock as setLoading, so the check in the load methods reads the latest value.
     */
    public boolean isLoading() {
        synchronized (lock) {
            return loading;
        }
    }
}
