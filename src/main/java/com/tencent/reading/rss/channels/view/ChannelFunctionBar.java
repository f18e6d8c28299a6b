/*
 * Shows a row of like, comment, share and close controls for a list item, and hands each tap to a
 * single FunctionClickListener while also reporting the click to EventCollector. initViews
 * inflates the layout, binds the click handlers and subscribes to skin-change events. refreshSkin
 * then swaps in skin bitmaps and the like Lottie composition from IAppSkinManagerService. Callers
 * fill in item data through the setters, which restyle the views and then re-apply the matching
 * skin update. An optional DetachListener is told about temporary detaches.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieComposition;
import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.event.AppSkinChangeEvent;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.lottie.KbLottieAnimationView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.titlebar.IAppSkinManagerService;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.functions.Consumer;

/**
 * 列表点赞评论分享的功能条
 */

public class ChannelFunctionBar extends FrameLayout {

    /**
     * Callbacks for each control. Every handler checks for a null listener first, so with no
     * listener set a tap is only reported to EventCollector.
     */
    public interface FunctionClickListener {
        void onCommentClick(View view);
        void onLikeClick(View view);
        void onLikeCountClick(View view);
        void onShareClick(View view);
        void onCommentCountClick(View view);
        void onCloseClick(View view);
    }

    public ChannelFunctionBar(Context context) {
        super(context);
        initViews(context);
    }

    public ChannelFunctionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ChannelFunctionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ChannelFunctionBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Shared by all four constructors. The view ids and casts here must match the inflated layout,
     * or findViewById returns null or the cast throws ClassCastException.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(2131558793, this, true);
        likeAnimation = (KbLottieAnimationView) findViewById(2131363249);
        commentIcon = (IconFont) findViewById(2131362323);
        shareIcon = (IconFont) findViewById(2131364460);
        likeCountText = (TextView) findViewById(2131363252);
        commentCountText = (TextView) findViewById(2131362332);
        shareText = (TextView) findViewById(2131364480);
        closeIcon = (IconFont) findViewById(2131362290);

        // Enlarges the tap target of the four icon views by 10 dp converted to pixels, so small
        // icons are easier to hit.
        DeviceUtils2.expandTouchAreas(DeviceUtils2.dipToPx(10), new View[]{likeAnimation, commentIcon, shareIcon, closeIcon});

        likeAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLikeClick(v);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        likeCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLikeCountClick(v);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        // Comment and share handlers are bound in helpers. Share has two views, the icon and the
        // text, and both map to onShareClick.
        bindCommentClick();
        bindShareClicks();
        commentCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentCountClick(v);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClick(v);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        // Must run after the views are looked up, because it calls refreshSkin at once, and that
        // touches commentIcon, shareIcon and likeAnimation.
        registerSkinListener();
    }

    private void bindShareClicks() {
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareClick(v);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareClick(v);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    private void bindCommentClick() {
        commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick(v);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    private void registerSkinListener() {
        // RxLifecycleAndroid.bindView ends the subscription when this view detaches from the
        // window, so a removed bar stops receiving skin events.
        EventBus.getInstance().toObservable(AppSkinChangeEvent.class)
                .compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<AppSkinChangeEvent>() {
                    @Override
                    public void accept(AppSkinChangeEvent appSkinChangeEvent) throws Exception {
                        refreshSkin();
                    }
                });
        // Applies the current skin now instead of waiting for the first change event.
        refreshSkin();
    }

    /**
     * With a skin bitmap, the icon shows it and gets a touch listener that reports onCommentClick,
     * skipped while DeviceUtils2.isRapidClick is true. Without a bitmap, only the touch listener
     * is cleared and the icon's image is left as it is.
     */
    private void updateCommentIcon() {
        Bitmap bitmap = AppManifest.getInstance().queryService(IAppSkinManagerService.class).getCommentBitmap();
        if (commentIcon != null) {
            if (bitmap == null) {
                commentIcon.setOnIconFontTouchListener(null);
            } else {
                commentIcon.setSimpleImage(bitmap);
                commentIcon.setOnIconFontTouchListener(new IconFont.OnIconFontTouchListener() {
                    @Override
                    public void onTouch() {
                        if (!DeviceUtils2.isRapidClick() && listener != null) {
                            listener.onCommentClick(commentIcon);
                        }
                    }
                });
            }
        }
    }

    /**
     * Works like updateCommentIcon but for the share icon, reporting onShareClick on touch.
     */
    private void updateShareIcon() {
        Bitmap bitmap = AppManifest.getInstance().queryService(IAppSkinManagerService.class).getShareBitmap();
        if (shareIcon != null) {
            if (bitmap == null) {
                shareIcon.setOnIconFontTouchListener(null);
            } else {
                shareIcon.setSimpleImage(bitmap);
                shareIcon.setOnIconFontTouchListener(new IconFont.OnIconFontTouchListener() {
                    @Override
                    public void onTouch() {
                        if (!DeviceUtils2.isRapidClick() && listener != null) {
                            listener.onShareClick(shareIcon);
                        }
                    }
                });
            }
        }
    }

    /**
     * A null composition leaves the animation view's current composition untouched.
     */
    private void updateLikeAnimation() {
        LottieComposition composition = AppManifest.getInstance().queryService(IAppSkinManagerService.class).getLikeLottie();
        if (likeAnimation != null && composition != null) {
            likeAnimation.setComposition(composition);
        }
    }

    public FunctionClickListener getOnClickListener() {
        return listener;
    }

    /**
     * The framework calls this when a parent detaches the view temporarily, for example while
     * recycling list rows. Only this path notifies the DetachListener, since no other detach
     * callback is overridden.
     */
    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        if (detachListener != null) {
            detachListener.onDetach();
        }
    }

    /**
     * The same code string is passed as both arguments of setIconCode.
     */
    public void setCloseBtnCode(String code) {
        closeIcon.setIconCode(code, code);
    }

    public void setCloseBtnRes(int resId) {
        closeIcon.setImageResource(resId);
    }

    /**
     * Replaces the listener set in initViews. After this call a close tap no longer reaches
     * FunctionClickListener.onCloseClick or EventCollector.
     */
    public void setCloseClickListener(ThrottledClickListener clickListener) {
        closeIcon.setOnClickListener(clickListener);
    }

    public void setCommentCount(Item item) {
        // commentCountText is passed for both view arguments of bindCommentCount.
        ChannelItemUtils.bindCommentCount(commentCountText, commentCountText, item, null, false);
    }

    /**
     * Disabled comment controls are drawn at 0.4 alpha and enabled ones at full alpha.
     * updateCommentIcon then re-applies any skin bitmap and its touch listener.
     */
    public void setIfCanComment(boolean ifCan) {
        commentIcon.setEnabled(ifCan);
        commentIcon.setAlpha(ifCan ? 1.0f : 0.4f);
        commentCountText.setEnabled(ifCan);
        commentCountText.setAlpha(ifCan ? 1.0f : 0.4f);
        updateCommentIcon();
    }

    public void setIfShowCommentCount(boolean ifShow) {
        commentCountText.setVisibility(ifShow? VISIBLE : GONE);
    }

    public void setIfShowDislikeBtn(boolean ifShow) {
        closeIcon.setVisibility(ifShow? VISIBLE : GONE);
    }

    public void setLikeCount(Item item, String id) {
        ChannelItemUtils.bindLottieLikeText(likeCountText, likeAnimation, item, id, false);
    }

    /**
     * The enabled state mirrors ifLiked, and ArticleConfigHelper.setLikeAnimation applies the
     * liked state to the view. updateLikeAnimation runs even when likeAnimation is null, and
     * re-applies any skin composition.
     */
    public void setLikeState(boolean ifLiked) {
        if (likeAnimation != null) {
            likeAnimation.setEnabled(ifLiked);
            ArticleConfigHelper.setLikeAnimation(likeAnimation, ifLiked, false);
        }
        updateLikeAnimation();
    }

    public void setOnClickListener(FunctionClickListener clickListener) {
        this.listener = clickListener;
    }

    /**
     * Picks one of two icon-code strings based on ifShow and enables the share icon only when it
     * is shown. It then re-applies a skin share bitmap if one exists; shareText is left unchanged.
     */
    public void setShareViewShow(boolean ifShow) {
        String str = AppGlobals.getApplication().getResources().getString(ifShow ? 2131755660 : 2131755632);
        shareIcon.setIconCode(str, str);
        shareIcon.setEnabled(ifShow);
        updateShareIcon();
    }

    public ChannelFunctionBar setDetachListener(DetachListener listener) {
        this.detachListener = listener;
        return this;
    }

    public interface DetachListener {
        void onDetach();
    }

    /**
     * Public so owners can re-apply the skin themselves. It also runs from the skin-event
     * subscription and once during init.
     */
    public void refreshSkin() {
        updateCommentIcon();
        updateShareIcon();
        updateLikeAnimation();
    }

    /**
     * The views are public for direct access by callers and are assigned once, in initViews.
     */
    public TextView commentCountText;
    public TextView likeCountText;
    public TextView shareText;
    public IconFont commentIcon;
    public IconFont shareIcon;
    public IconFont closeIcon;
    public KbLottieAnimationView likeAnimation;

    private DetachListener detachListener;

    /**
     * Read by every click handler at tap time, so assigning a new listener later also takes effect
     * for handlers already bound.
     */
    public FunctionClickListener listener;
}
