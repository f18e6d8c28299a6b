/*
 * Non-fullscreen immersive video function bar that adds a share icon and a "more" icon to the base
 * bar. initViews finds both icons, and bindListeners wires their clicks and subscribes to
 * ShareEvent on the event bus; each event reruns setupReport on the main thread. setupReport asks
 * updateShareIcon to pick a glyph from the share service's last share id, and hides both icons
 * when there is none. The share icon's tag caches that id, so later calls with the same id skip
 * redrawing. The subscription is kept in shareDisposable and released both before resubscribing
 * and on detach.
 */
package com.tencent.reading.video.immersive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.kkvideo.view.LottieConfigManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.share.model.ShareEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ImmersiveVideoFuntionBar extends ImmersiveVideoFunctionBarBase {

    /**
     * Subscription to ShareEvent created in bindListeners; null when none is active.
     */
    protected Disposable shareDisposable;

    protected IconFont shareIcon;

    protected IconFont moreIcon;

    @Override
    protected boolean isFullScreen() {
        // Always false, so any base-class logic that checks isFullScreen treats this bar as the
        // non-fullscreen one.
        return false;
    }

    public ImmersiveVideoFuntionBar(Context context) {
        super(context);
    }

    public ImmersiveVideoFuntionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImmersiveVideoFuntionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; the switch only covers the two icons added
        // here, and EventCollector records every click, even a null view.
        super.onClick(v);
        if (v != null) {
            switch (v.getId()) {
                case R.id.video_share_icon:
                    // The tag holds the last share id stored by updateShareIcon; it is passed on
                    // only when it is an Integer, so a click before any id was stored does nothing
                    // here.
                    if (v.getTag() instanceof Integer) {
                        notifyOrientation((Integer) v.getTag());
                    }
                    break;
                case R.id.video_more_icon:
                    if (funcBarListener != null) {
                        funcBarListener.onItemViewClicked(v);
                    }
                    break;
                default:
                    break;
            }
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing stops ShareEvent callbacks from touching the icons of a detached view; nulling
        // tells bindListeners that no subscription is live.
        if (shareDisposable != null && !shareDisposable.isDisposed()) {
            shareDisposable.dispose();
            shareDisposable = null;
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        shareIcon = findViewById(R.id.video_share_icon);
        moreIcon = findViewById(R.id.video_more_icon);
    }

    @Override
    public void bindItem(Item item) {
        // The item is stored even when null, and setupReport and reportExposure still run, so the
        // share icons are refreshed for a null item too.
        this.boundItem = item;
        if (item != null) {
            setCommentCount(item);

            // The like animation is applied when liking is enabled for the item or there is no
            // placeholder to hide; otherwise only the placeholder is hidden and the like icon is
            // left as it was.
            if (ArticleConfigHelper.isGoodEnabled(item) || placeHolderView == null) {
                LottieConfigManager.getInstance().getMapperByKey("key_dianzan_shipin").applyLottieForStyle(item, likeIcon, "video_white");
                doLike(false, false);
            } else {
                placeHolderView.setVisibility(View.GONE);
            }
        }
        setupReport();
        reportExposure();
    }

    /**
     * 设置分享ICON
     *
     * @param shareIcon 分享按钮
     */
    public boolean updateShareIcon(IconFont shareIcon) {
        // Returns false for a null icon or a negative last share id, and setupReport turns that
        // into hidden icons. When the tag already equals the id (a boxed Integer compare), it
        // returns true without redrawing. Otherwise it stores the id and picks a glyph: ids 5, 1,
        // 0, 4 and 8 select fontface_weixin, fontface_circle, fontface_cpy_load, fontface_qq and
        // fontface_3g. Any other non-negative id, for example 3, keeps the generic fontface_share
        // glyph.
        if (shareIcon != null) {
            IShareService shareService = AppManifest.getInstance().queryService(IShareService.class);
            int shareId = shareService.getLastShareId();
            if (shareId < 0) {
                return false;
            }
            if (shareIcon.getTag() != null && shareIcon.getTag().equals(shareId)) {
                return true;
            }
            shareIcon.setTag(shareId);
            int shareIconResId = R.string.fontface_share;
            int shareIconColorResId = R.color.video_func_icon_color;
            String need_share = shareService.getIconFontStr(R.string.fontface_share);
            if (5 == shareId) {
                shareIconResId = R.string.fontface_weixin;
                need_share = shareService.getIconFontStr(shareIconResId);
            } else if (1 == shareId) {
                shareIconResId = R.string.fontface_circle;
                need_share = shareService.getIconFontStr(shareIconResId);
            } else if (shareId == 0) {
                shareIconResId = R.string.fontface_cpy_load;
                need_share = shareService.getIconFontStr(shareIconResId);
            } else if (4 == shareId) {
                shareIconResId = R.string.fontface_qq;
                need_share = shareService.getIconFontStr(shareIconResId);
            } else if (8 == shareId) {
                shareIconResId = R.string.fontface_3g;
                need_share = shareService.getIconFontStr(shareIconResId);
            }
            // Both glyph arguments get the same string, drawn in the shared function-icon color.
            shareIcon.setIconCodeAndColor(need_share, need_share,
                    AppGlobals.getApplication().getResources().getColor(shareIconColorResId));
            return true;
        }
        return false;
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // initViews must have run first, because both icons are dereferenced without a null check.
        shareIcon.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        // 重新订阅前先释放旧的订阅
        if (shareDisposable != null && !shareDisposable.isDisposed()) {
            shareDisposable.dispose();
            shareDisposable = null;
        }
        // bindView ties the stream to this view's lifecycle, and observeOn moves callbacks to the
        // main thread because setupReport changes view visibility and icons.
        shareDisposable = EventBus.getInstance().toObservable(ShareEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShareEvent>() {
                    @Override
                    public void accept(ShareEvent shareEvent) throws Exception {
                        onShareChanged(shareEvent);
                    }

                    private void onShareChanged(ShareEvent event) {
                        setupReport();
                    }
                });
    }

    protected void setupReport() {
        // The share and more icons are shown or hidden together, and the more icon is only
        // restyled when they are shown.
        if (!updateShareIcon(shareIcon)) {
            shareIcon.setVisibility(INVISIBLE);
            moreIcon.setVisibility(INVISIBLE);
        } else {
            shareIcon.setVisibility(VISIBLE);
            moreIcon.setVisibility(VISIBLE);
            int shareIconColorResId = R.color.video_func_icon_color;
            int color = AppGlobals.getApplication().getResources().getColor(shareIconColorResId);
            IShareService shareService = AppManifest.getInstance().queryService(IShareService.class);
            String iconStr2 = shareService.getIconFontStr(R.string.fontface_more2);
            moreIcon.setIconCodeAndColor(iconStr2, iconStr2, color);
        }
    }
}
