/*
 * Cover view for the readinjoy player that sizes itself from the controller mode and the item's
 * video size, and picks the cover image with first-frame pictures preferred. A new item sets both
 * the size and the cover URL; a mode change only resizes. It also listens on the event bus for
 * feed cursor events that match the item's vid and passes their cursorTime to setCoverUrl, keeping
 * one such subscription at a time inside a composite that release9 disposes. On start, the
 * presenter calls setNetTipsViewStatus to show a mobile data toast.
 */
package com.tencent.reading.video.controllerview.readinjoyvideo.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.reading.R;
import com.tencent.reading.bixin.video.model.BixinVideoFeedCursor;
import com.tencent.reading.bixin.video.support.VideoCoverCache;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.videolog.VideoUploadLog;
import com.tencent.reading.ui.view.VideoNetWorkTipsView;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.video.controllerview.normalvideo.view.NormalCover;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ScreenSizeHolder;
import com.tencent.thinker.framework.core.video.util.DefinitionParser;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 点点看封面
 */
public class ReadinjoyCover extends NormalCover {

    /**
     * Current event bus subscription, kept so a resubscribe can dispose it before adding the next
     * one.
     */
    private Disposable coverUpdateDisposable;

    public ReadinjoyCover(Context context) {
        super(context);
    }

    public ReadinjoyCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadinjoyCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_player_cover;
    }

    /**
     * 重新设置来获取最终的view的尺寸
     */
    @Override
    public void setCoverSize(Item item) {
        // A null item leaves the size unchanged, and so does any mode other than 0 or 1.
        if (item != null) {
            int width;
            int height;
            if (getControllerMode() == 0) {
                int videoWidth = VideoItemUtils.getDimension(item, true);
                int videoHeight = VideoItemUtils.getDimension(item, false);
                boolean isVertical = VideoItemUtils.isVertical2(item);
                boolean hasVideoSize = videoWidth > 0 && videoHeight > 0;

                // A landscape video in mode 0 keeps the full smaller screen dimension as its
                // width. With a known size, say 1280x720 on a 1080 wide screen, height is 1080 /
                // 1280 * 720 = 607; with no size it is 1080 * 0.5625 = 607 as well.
                if (!isVertical) {
                    float scaledWidth = ScreenSizeHolder.smallerDimension;
                    float ratio;
                    if (hasVideoSize) {
                        scaledWidth /= (float) videoWidth;
                        ratio = videoHeight;
                    } else {
                        // 没有视频尺寸时按16:9处理
                        ratio = 0.5625F;
                    }
                    height = (int) (scaledWidth * ratio);
                    setCoverSize(ScreenSizeHolder.smallerDimension, height, 0);
                    return;
                }
                // A vertical video in mode 0 uses the smaller and secondary screen dimensions;
                // mode 1 uses the secondary and primary ones.
                width = ScreenSizeHolder.smallerDimension;
                height = ScreenSizeHolder.secondaryDimension;
            } else if (getControllerMode() == 1) {
                width = ScreenSizeHolder.secondaryDimension;
                height = ScreenSizeHolder.primaryDimension;
            } else {
                return;
            }
            setCoverSize(width, height, 2);
        }
    }

    /**
     * 点点看视频封面优先使用视频第一帧图片
     */
    @Override
    public void setCoverUrl(String coverUrlStr) {
        // Empty URLs, and a URL equal to the current coverUrl, are ignored; the check uses the
        // incoming string, before any substitution. The order of preference is the server
        // first-frame picture on the item, then a locally cached frame for the vid, then the URL
        // that was passed in.
        if (!TextUtils.isEmpty(coverUrlStr) && !TextUtils.equals(coverUrlStr, coverUrl)) {
            /**
             * 在set封面的时候判断是否用后台给的首帧图，如果没有则用本地缓存的首帧图，并记录到item上
             */
            if (item != null && !TextUtils.isEmpty(item.getVideo_channel().getVideo().mVideoFirstFramePic)) {
                coverUrlStr = item.getVideo_channel().getVideo().mVideoFirstFramePic;
                VideoUploadLog.w("VideoCoverUtil", "setCoverUrl first frame" + VideoItemUtils.getVid3(item));
            } else {
                String coverStr;
                coverStr = VideoCoverCache.getInstance().getCover(VideoItemUtils.getVid3(item));
                if (!TextUtils.isEmpty(coverStr)) {
                    // The cached path becomes a file URI and is written onto the item, so later
                    // calls take the first branch.
                    coverUrlStr = Uri.fromFile(new File(coverStr)).toString();
                    if (item != null) {
                        item.getVideo_channel().getVideo().mVideoFirstFramePic = coverUrlStr;
                    }
                    VideoUploadLog.w("VideoCoverUtil", "setCoverUrl save and set first frame" + VideoItemUtils.getVid3(item));
                }
            }
            super.setCoverUrl(coverUrlStr);
        }
    }

    @Override
    public void findViews() {
        super.findViews();
    }

    @Override
    public void setItem(Item item) {
        super.setItem(item);
        // Each call replaces the previous subscription, and both setItem and initListeners call it.
        subscribeCoverUpdates();
        // For a new item the play icon is hidden, the cover is resized for the current mode, and
        // the cover URL is resolved.
        setPlayIconVisible(false);
        setCoverSize(item);
        String coverUrlS = VideoItemUtils.getCoverImage(item);
        setCoverUrl(coverUrlS);
    }

    /**
     * 设置播放器的模式(内部和外部)
     */
    @Override
    public boolean setControllerMode2(int controllerMode) {
        boolean result = super.setControllerMode2(controllerMode);
        // Only the size follows the mode here; the cover URL is kept.
        setCoverSize(item);

        return result;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        subscribeCoverUpdates();
    }

    protected void subscribeCoverUpdates() {
        // The composite is created on first use.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // Disposing and removing the old subscription leaves only one handler, so repeated calls
        // do not stack handlers.
        if (coverUpdateDisposable != null) {
            coverUpdateDisposable.dispose();
            disposables.delete(coverUpdateDisposable);
        }
        // Events are handled on the main thread, and the stream is bound to this view's lifecycle
        // through RxLifecycleAndroid.
        coverUpdateDisposable =
                EventBus.getInstance().toObservable(BixinVideoFeedCursor.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleAndroid.bindView(this))
                        .subscribe(
                                new Consumer<BixinVideoFeedCursor>() {
                                    @Override
                                    public void accept(BixinVideoFeedCursor event) throws Exception {
                                        handleEvent(event);
                                    }

                                    private void handleEvent(BixinVideoFeedCursor event) {
                                        if (event != null && item != null) {
                                            // Only events whose cursorId equals the item's vid and
                                            // that carry a non-empty cursorTime change the cover;
                                            // setCoverUrl may still replace that value with a
                                            // first-frame picture.
                                            if (TextUtils.equals(event.cursorId, VideoItemUtils.getVid3(item)) && !TextUtils.isEmpty(event.cursorTime)) {
                                                setCoverUrl(event.cursorTime);
                                            }
                                        }
                                    }
                                }
                        );
        disposables.add(coverUpdateDisposable);
    }

    @Override
    public void release9() {
        // After this the composite stays disposed, and RxJava disposes anything added to it later
        // straight away.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }

        super.release9();
    }

    @Override
    protected void applyDefaultCover() {
        setDefaultCover(true);
    }

    public void setNetTipsViewStatus() {
        // Acts only when the tips may be shown: it calls setClicked, hides the play icon, and then
        // shows the toast, which has no estimate appended when there is no traffic text.
        if (VideoNetWorkTipsView.canShowTips()) {
            VideoNetWorkTipsView.setClicked();
            setPlayIconVisible(false);
            String traffic = DefinitionParser.getTrafficText(item);
            String showText;
            if (TextUtils.isEmpty(traffic)) {
                showText = "正在使用流量播放";
            } else {
                showText = "正在使用流量播放，约" + traffic;
            }
            ToastHelper.getInstance().showPlainTimed(showText, 1);
        }
    }
}
