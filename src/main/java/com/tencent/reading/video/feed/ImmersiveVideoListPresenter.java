/*
 * Drives the immersive video feed by turning network pages into adapter contents, play-list
 * updates and pre-play calls on the fragment. refresh either appends a page or replaces the whole
 * list, depending on auto-play. loadMoreData appends the next page. loadInsertedVideos splices
 * related videos in after the current position. Every request is subscribed on the io scheduler
 * and delivered on the Android main thread. The loading flag keeps refresh and loadMoreData from
 * overlapping, while the separate requesting flag does the same for insert requests. playAt and
 * scrollToNext move the fragment's current position.
 */
package com.tencent.reading.video.feed;

import android.content.Context;

import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.kkvideo.utils.VideoSessionState;
import com.tencent.reading.list.model.BaseListPresenter;
import com.tencent.reading.list.model.ListResult;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.videolog.VideoUploadLog;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.subscription.presenter.ApiErrorCode;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.video.feed.immersive.ImmersiveVideoController;
import com.tencent.reading.video.immersive.comment.ImmersiveVideoHelper;
import com.tencent.thinker.framework.core.video.utils.VideoItemUtils;
import com.tencent.thinker.framework.core.video.utils.VideoPlayUtils;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ImmersiveVideoListPresenter extends BaseListPresenter<ImmersiveVideoListFragment, VideoFeedPresenter> {
    /**
     * Monitor for loading; the flag is read and written only through isLoading and setLoading,
     * which both synchronize on it.
     */
    private final Object lock = new Object();
    /**
     * Set true when refresh or loadMoreData starts a request and cleared in their doOnTerminate,
     * so it resets after success and after error alike; while true, both methods return without
     * doing anything.
     */
    private boolean loading = false;
    /**
     * Guards loadInsertedVideos only and is independent of loading, so an insert request can run
     * during a page load; it is cleared in that request's doOnTerminate.
     */
    protected boolean requesting = false;

    @Override
    public void loadMore(String key) {}

    /**
     * Uses the adapter's item count as the position, so the request is anchored at the end of the
     * current list; with 12 items, loadMoreData receives 12.
     */
    public void loadPrevious(String str) {
        loadMoreData(str, this.view.getAdapter().getItemCount());
    }

    public ImmersiveVideoListPresenter(Context context, ImmersiveVideoListFragment view) {
        super(context, view);
    }

    @Override
    protected VideoFeedPresenter createModel() {
        VideoFeedPresenter VideoFeedPresenter = new VideoFeedPresenter(this.view.getChlid(), this.view.getItem());
        // The search extra info is copied onto the model here, before any request is built from
        // it.
        VideoFeedPresenter.model.searchExtInfo = this.view.getSearchExtraInfo();
        return VideoFeedPresenter;
    }

    public void scrollToNext(int currentPosition) {
        // Only the fullscreen check uses currentPosition; the target is always the fragment's
        // mCurPosition plus one, so mCurPosition 3 scrolls to 4.
        if (!ControllerUtils.isFullscreenMode(currentPosition) && this.view != null) {
            this.view.scrollToPosition(((ImmersiveVideoListFragment) this.view).mCurPosition + 1);
        }
    }

    @Override
    public void refresh(String tagId) {
        // A refresh requested while another load is in flight is dropped, not queued.
        if (!isLoading()) {
            VideoUploadLog.e("immersive_video_request", "loadData_start");
            setLoading(true);
            // Defaults to the auto-play setting of the fragment's own item; when the previous page
            // id is "18", the setting of the anchor item found below replaces it.
            boolean isFirstAutoPlay = VideoPlayUtils.isAutoPlay(this.view.getItem());
            Item requestItem = null;
            if ("18".equals(PageTracker.previousPageId)) {
                // Use the last non-ad item of the list as the request anchor
                for (int i = this.view.getAdapter().getDataCount() - 1; i >= 0; i--) {
                    if (!RadAdHelper.isVideoAd(this.view.getAdapter().getItemAt(i))) {
                        requestItem = this.view.getAdapter().getItemAt(i);
                        isFirstAutoPlay = VideoPlayUtils.isAutoPlay(requestItem);
                        break;
                    }
                }
            }
            // Final copy so the result consumer can capture the value chosen above.
            final boolean autoPlay = isFirstAutoPlay;
            // Only one page load of either kind runs at a time, because the flag set just above is
            // cleared on terminate.
            addSubscription(((VideoFeedPresenter) getModel()).refresh(tagId, requestItem).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action() {
                @Override
                public void run() {
                    ImmersiveVideoListPresenter.this.setLoading(false);
                }
            }).subscribe(new Consumer<ListResult>() {
                @Override
                public void accept(ListResult result) throws Exception {
                    handleResult(result);
                }

                public void handleResult(ListResult listResult) throws Exception {
                    StringBuilder sb;
                    if (listResult.success) {
                        // Stores the offset and nextBase returned by the server so later requests
                        // continue from there.
                        ImmersiveVideoListPresenter.this.setPage(listResult.offset);
                        ImmersiveVideoListPresenter.this.cursor = listResult.nextBase;
                        ImmersiveVideoListPresenter.this.notifyLoadComplete(0, ApiErrorCode.SUCCESS);
                        int cur_position = ((ImmersiveVideoListFragment) ImmersiveVideoListPresenter.this.view).mCurPosition;
                        // Not auto-playing, or a single video: the page is appended and the play
                        // list starts at cur_position plus one. Otherwise the page replaces the
                        // whole list, its first Item becomes the fragment's item, the play list
                        // starts at cur_position and playback is prepared there.
                        if (!autoPlay || VideoItemUtils.isSingleVideo(ImmersiveVideoListPresenter.this.view.getItem())) {
                            ImmersiveVideoListPresenter.this.view.setCard(((VideoFeedPresenter) ImmersiveVideoListPresenter.this.getModel()).card);
                            ImmersiveVideoListPresenter.this.view.getAdapter().appendItems(listResult.data);
                            ((ImmersiveVideoController) ImmersiveVideoListPresenter.this.view.getVideoBusinessLogic().getPresenter()).setPlayList(ImmersiveVideoListPresenter.this.view.getAdapter().getDataList(), cur_position + 1);
                        } else {
                            // Guards against an empty page and a first element that is not an Item
                            // before replacing the fragment's item.
                            if (!ListUtils.isEmpty(listResult.data) && listResult.data.get(0) instanceof Item) {
                                ImmersiveVideoListPresenter.this.view.setItem((Item) listResult.data.get(0));
                            }
                            ImmersiveVideoListPresenter.this.view.getAdapter().setDataList(listResult.data);
                            ((ImmersiveVideoController) ImmersiveVideoListPresenter.this.view.getVideoBusinessLogic().getPresenter()).setPlayList(ImmersiveVideoListPresenter.this.view.getAdapter().getDataList(), cur_position);
                            ImmersiveVideoListPresenter.this.view.prepareToPlay(cur_position);
                        }
                        // Routes prePlayVideo through the main-thread scheduler instead of calling
                        // it inline; with cur_position 2 it pre-plays position 3, and the null
                        // check covers a view cleared by the time it runs.
                        Observable.just(Integer.valueOf(cur_position + 1)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                prePlay(integer);
                            }

                            private void prePlay(Integer integer) throws Exception {
                                if (ImmersiveVideoListPresenter.this.view != null) {
                                    ImmersiveVideoListPresenter.this.view.prePlayVideo(integer);
                                }
                            }
                        });
                        // After the listeners are told, the model's page index is advanced once
                        // per successful refresh.
                        ImmersiveVideoListPresenter.this.notifyDataReceived();
                        ((VideoFeedPresenter) ImmersiveVideoListPresenter.this.getModel()).model.pageIndex.getAndIncrement();
                        // Ad items in the new page are preloaded so a later ad jump does not wait
                        // for them.
                        AmsAdJumpUtil.INSTANCE.preloadAdItems(ImmersiveVideoListPresenter.this.context, listResult.data);
                        sb = new StringBuilder();
                        sb.append("loadData_finish_success   size:");
                        // Logs the page size, or the word null when the server returned no data
                        // list.
                        sb.append(listResult.data != null ? "" + listResult.data.size() : "null");
                        sb.append("   hasMore:");
                        sb.append(ImmersiveVideoListPresenter.this.getModel().hasMore());
                    } else {
                        // The 0 marks this as a refresh result, and loadMoreData reports with 1;
                        // the list and paging state stay untouched on failure.
                        ImmersiveVideoListPresenter.this.notifyLoadComplete(0, ApiErrorCode.FAILURE);
                        sb = new StringBuilder();
                        sb.append("loadData_finish_fail  ret：");
                        sb.append(listResult.success);
                        sb.append("");
                    }
                    VideoUploadLog.e("immersive_video_request", sb.toString());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    handleError(throwable);
                }

                public void handleError(Throwable throwable) throws Exception {
                    // Errors are only logged and reported as failure, and doOnTerminate still
                    // clears the loading flag.
                    VideoUploadLog.e("immersive_video_request", "loadData_finish_error");
                    ImmersiveVideoListPresenter.this.notifyLoadComplete(0, ApiErrorCode.FAILURE);
                }
            }));
        }
    }

    /**
     * Requires both that no load is running and that the base presenter reports more pages;
     * otherwise the call is a no-op.
     */
    public void loadMoreData(String channleID, int currentPosition) {
        if (!isLoading() && isHasMore()) {
            setLoading(true);
            ((VideoFeedPresenter) getModel()).channelId = VideoItemUtils.getVid3(this.view.getAdapter().getLastItem());
            // Same anchor search as refresh, but here the anchor does not change any auto-play
            // decision.
            Item requestItem = null;
            if ("18".equals(PageTracker.previousPageId)) {
                // Use the last non-ad item of the list as the request anchor
                for (int i = this.view.getAdapter().getDataCount() - 1; i >= 0; i--) {
                    if (!RadAdHelper.isVideoAd(this.view.getAdapter().getItemAt(i))) {
                        requestItem = this.view.getAdapter().getItemAt(i);
                        break;
                    }
                }
            }
            // channleID and currentPosition go straight to loadPage; the model's channelId was set
            // just above from the adapter's last item.
            addSubscription(((VideoFeedPresenter) getModel()).loadPage(channleID, currentPosition, requestItem).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action() {
                @Override
                public void run() {
                    ImmersiveVideoListPresenter.this.setLoading(false);
                }
            }).subscribe(new Consumer<ListResult>() {
                @Override
                public void accept(ListResult result) throws Exception {
                    handleResult(result);
                }

                public void handleResult(ListResult listResult) throws Exception {
                    StringBuilder sb;
                    if (listResult.success) {
                        // Results are always appended, never replacing the list.
                        ImmersiveVideoListPresenter.this.notifyLoadComplete(1, ApiErrorCode.SUCCESS);
                        ImmersiveVideoListPresenter.this.view.getAdapter().appendItems(listResult.data);
                        ImmersiveVideoListPresenter.this.notifyDataReceived();
                        ((VideoFeedPresenter) ImmersiveVideoListPresenter.this.getModel()).model.pageIndex.getAndIncrement();
                        ((ImmersiveVideoController) ImmersiveVideoListPresenter.this.view.getVideoBusinessLogic().getPresenter()).setPlayList(ImmersiveVideoListPresenter.this.view.getAdapter().getDataList(), ((ImmersiveVideoListFragment) ImmersiveVideoListPresenter.this.view).mCurPosition + 1);
                        AmsAdJumpUtil.INSTANCE.preloadAdItems(ImmersiveVideoListPresenter.this.context, listResult.data);
                        sb = new StringBuilder();
                        sb.append("loadMoreData_finish_success   size:");
                        sb.append(listResult.data != null ? "" + listResult.data.size() : "null");
                        sb.append("   hasMore:");
                        sb.append(ImmersiveVideoListPresenter.this.getModel().hasMore());
                    } else {
                        ImmersiveVideoListPresenter.this.notifyLoadComplete(1, ApiErrorCode.FAILURE);
                        sb = new StringBuilder();
                        sb.append("loadMoreData_finish_fail  ret：");
                        sb.append(listResult.success);
                        sb.append("");
                    }
                    VideoUploadLog.e("immersive_video_request", sb.toString());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    handleError(throwable);
                }

                public void handleError(Throwable throwable) throws Exception {
                    // As in refresh, the error path logs and reports failure while doOnTerminate
                    // resets loading.
                    VideoUploadLog.e("immersive_video_request", "loadMoreData_finish_error");
                    ImmersiveVideoListPresenter.this.notifyLoadComplete(1, ApiErrorCode.FAILURE);
                }
            }));
        }
    }

    /**
     * Synchronized so a value written on one thread is seen by isLoading on another.
     */
    protected void setLoading(boolean isLoading) {
        synchronized (this.lock) {
            this.loading = isLoading;
        }
    }

    public boolean isLoading() {
        boolean result;
        synchronized (this.lock) {
            result = this.loading;
        }
        return result;
    }

    /**
     * Does nothing without an adapter.
     */
    public void playAt(int dstPosition) {
        if (this.view.getAdapter() != null) {
            // A different target is reached by scrolling; for the current position no scroll
            // happens, so playback is prepared directly.
            if (dstPosition != ((ImmersiveVideoListFragment) this.view).mCurPosition) {
                this.view.scrollToPosition(dstPosition);
            } else {
                this.view.prepareToPlay(dstPosition);
            }
        }
    }

    public void loadInsertedVideos(final boolean showLikeToggle, String chlid, final Item item) {
        // The position is captured at call time and used for the whole insert, even if the user
        // scrolls before the response arrives.
        final int position = ((ImmersiveVideoListFragment) this.view).mCurPosition;
        // Needs no insert request in flight, a view, and the helper's consent for this item, flag
        // and position.
        if (!this.requesting && this.view != null && ImmersiveVideoHelper.canShowLikeToggle(item, showLikeToggle, position)) {
            this.requesting = true;
            ((VideoFeedPresenter) getModel()).model.getLikeMoreVideos(item, showLikeToggle ? 1 : 0, chlid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(((ImmersiveVideoListFragment) this.view).lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH)).doOnTerminate(new Action() {
                @Override
                public void run() {
                    ImmersiveVideoListPresenter.this.requesting = false;
                    VideoSessionState.getInstance().addId(item.getId());
                }
            }).subscribe(new BaseObserver() {
                public void handleInserted(List<Item> list) {
                    super.onNext(list);
                    final Item lastPlayedItem = ((ImmersiveVideoController) ImmersiveVideoListPresenter.this.view.getVideoBusinessLogic().getPresenter()).getItem();
                    VideoFeedAdapter adapter = ImmersiveVideoListPresenter.this.view.getAdapter();
                    // The result is dropped if the playing item is no longer the one requested
                    // for, if the list is empty, or if there is no adapter.
                    if (lastPlayedItem == null || !lastPlayedItem.equals(item) || ListUtils.isEmpty(list) || adapter == null) {
                        return;
                    }
                    int insertPosition = position + 1;
                    List<Item> items = adapter.getDataList();
                    Item insertedItem = list.get(0);
                    // The first inserted item's insertPos is counted from the slot after the
                    // current one, so position 4 with insertPos 2 gives 7; a null first item falls
                    // back to position plus one.
                    int insertOffset = insertedItem != null ? insertedItem.getVideo_channel().getVideo().getInsertPos() + (position + 1) : insertPosition;
                    // Offsets from 1 up to the data count are accepted, and an offset equal to the
                    // count appends at the end; anything else skips the insert.
                    if (insertOffset > 0 && insertOffset <= adapter.getDataCount()) {
                        // Insert the new videos, stepping over slots of type 2
                        int i;
                        for (i = 0; i < list.size(); i++) {
                            Item inserted = (Item) list.get(i);
                            if (inserted != null) {
                                // A type-2 slot at the offset is stepped over once per item. With
                                // the offset at 7 and a type-2 item at 7, the video goes to 8 and
                                // the next offset is 9.
                                if (adapter.getDataItemType(insertOffset) == 2) {
                                    insertOffset++;
                                }
                                adapter.insertItem(inserted, insertOffset);
                                insertOffset++;
                            }
                        }
                        // Move items of type 2 back by the number of inserted videos
                        for (insertPosition = position + 2; insertPosition < items.size(); insertPosition++) {
                            if (adapter.getDataItemType(insertPosition) == 2) {
                                items.add(insertPosition - list.size(), items.remove(insertPosition));
                                adapter.notifyItemMoved(insertPosition, insertPosition - list.size());
                            }
                        }
                        // Pre-plays the slot right after the captured position through the
                        // main-thread scheduler, as in refresh.
                        Observable.just(Integer.valueOf(position + 1)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                prePlay(integer);
                            }

                            private void prePlay(Integer integer) throws Exception {
                                if (ImmersiveVideoListPresenter.this.view != null) {
                                    ImmersiveVideoListPresenter.this.view.prePlayVideo(integer);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onNext(Object o) {
                    handleInserted((List) o);
                }

                @Override
                public void onError(Throwable throwable) {
                    // Errors go only to the base observer; the requesting flag is reset by
                    // doOnTerminate.
                    super.onError(throwable);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                }
            });
        }
    }
}
