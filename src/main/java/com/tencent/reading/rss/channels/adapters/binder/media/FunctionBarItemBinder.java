/*
 * Binds a feed row made of a title, a head divider and a ChannelFunctionBar with comment, like,
 * share and close controls. bindViews looks up the bar, title and divider, makes the bar's close
 * icon the touch target, and then calls prepareLayout and initViews. bindItem runs bindInfo,
 * bindActions, the subclass's bindContent and the divider update, in that order. Like taps go
 * through openItem to ChannelListItemHelper, which is handed this binder as its
 * LikeAnimationListener so it can call back onLikeAnimate. The LikeAnimationHelper and its
 * callback are created once and kept for the binder's life, and they are repositioned when a
 * GifChannelAdapter reports a change.
 */
package com.tencent.reading.rss.channels.adapters.binder.media;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.ListenerRegistry;
import com.tencent.reading.rss.channels.adapters.base.GifChannelAdapter;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.view.ChannelFunctionBar;
import com.tencent.reading.rss.feedlist.LikeAnimationHelper;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArticleConfigChecks;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.ArrayList;

/**
 * Subclasses must supply bindContent and may override prepareLayout; the rest of the binding is
 * shared.
 */
public abstract class FunctionBarItemBinder extends BaseChannelListItemBinder implements ChannelListItemHelper.LikeAnimationListener {

    /**
     * Must be present in the row layout, because bindViews reads its closeIcon straight away; the
     * later null checks in bindInfo and bindActions only guard calls made after that.
     */
    public ChannelFunctionBar functionBar2;
    protected View divider;
    /**
     * Resolved once per binder when it is constructed, then passed to the like helper on every
     * like tap.
     */
    protected String picWording = AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.detail_expression_wording_pic);
    protected boolean showPicture = true;

    /**
     * Created on the first onLikeAnimate and reused after that; openItem reads it to drop taps
     * while an animation is running.
     */
    private LikeAnimationHelper animationHelper;
    private LikeAnimationHelper.AnimationCallback animationCallback;
    /**
     * Registered with a GifChannelAdapter at most once per binder, because bindActions only builds
     * it while it is still null.
     */
    private ListenerRegistry.Listener changeListener;

    public FunctionBarItemBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    protected void bindViews() {
        this.functionBar2 = (ChannelFunctionBar) convertView.findViewById(MainBaseResources.Id2.function_bar);

        this.textLayoutView = (TextLayoutView) convertView.findViewById(MainBaseResources.Id2.list_title_text);

        this.divider = convertView.findViewById(MainBaseResources.Id2.rss_head_divider);

        // Needs functionBar2 to be non-null, so a layout without function_bar fails here.
        this.touchTargetView = functionBar2.closeIcon;

        // prepareLayout runs first so that anything a subclass sets up there is in place when
        // initViews runs.
        prepareLayout();
        initViews();
    }
    @Override
    protected void initExtraViews() {

    }

    @Override
    public void bindItem(Item item, int position) {
        // The base bind runs first; the divider update comes last because it reads the adapter's
        // next row rather than this item.
        super.bindItem(item, position);
        bindInfo(item, position);
        bindActions(item, position, convertView);
        bindContent(item);
        updateDividerVisibility(position);
    }

    // Hides the head divider when the next item is of article type "19"
    private void updateDividerVisibility(int position) {
        // Looks one row ahead: binding position 4 reads the item at 5. A null result, as at the
        // end of the list, falls into the else branch and leaves the divider visible.
        Item item = getAdapter().getItem(new AdapterCommunicator.ItemPosition(position + 1));
        if ((item != null) && (item.getArticletype().equals("19"))) {
            // Both branches set visibility explicitly so that a recycled row does not keep the
            // previous row's state.
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        } else {
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    protected abstract void bindContent(Item item);

    /**
     * Sets the row's view type; runs before initViews, which looks up this row's views.
     */
    protected void prepareLayout() {
    }

    protected void bindInfo(Item item, int position) {
        // An item without an id returns before anything is set, so the views keep whatever the
        // last bind gave them.
        if (item == null || item.getId() == null) {
            return;
        }
        ChannelListItemHelper.bindTitleLayout(textLayoutView, item);
        if (functionBar2 != null) {
            // On the plus version the whole bar is hidden and none of its counts or states are
            // updated.
            if (DeviceIdentityUtil.isPlusVersion()) {
                functionBar2.setVisibility(View.GONE);
            } else {
                functionBar2.setVisibility(View.VISIBLE);
                functionBar2.setCommentCount(item);
                functionBar2.setLikeState(ArticleConfigChecks.isGoodEnabled(item));
                // The literal "UNKNOWN" is passed when the adapter has no channel.
                functionBar2.setLikeCount(item, getAdapter().getChannel()!=null ? getAdapter().getChannel().getServerId() : "UNKNOWN");

                final boolean canComment = ChannelListItemHelper.canShowComment(item);
                functionBar2.setIfCanComment(canComment);
                functionBar2.setShareViewShow(ArticleConfigChecks.isShareEnabled(item));
            }
        }
    }

    protected void bindActions(final Item item, final int position, View convertView) {
    	if (functionBar2 == null) {
    		return;
    	}
        // Captured once at bind time for the like callbacks; the comment callbacks instead read
        // the channel again when tapped and do nothing if it is null by then.
        final String serverId = getAdapter().getChannel()!=null ? getAdapter().getChannel().getServerId() : "UNKNOWN";

        if (!ArticleConfigChecks.isDislikeEnabled(item)) {
            functionBar2.setIfShowDislikeBtn(false);
        } else {
            functionBar2.setIfShowDislikeBtn(true);
        }
        
        // A new listener replaces the old one on every bind, so each callback captures the current
        // item and position.
        this.functionBar2.setOnClickListener(new ChannelFunctionBar.FunctionClickListener() {

            @Override
            public void onLikeClick(View view) {
                openItem(item,serverId);
            }

            @Override
            public void onLikeCountClick(View view) {
                openItem(item,serverId);
            }

            @Override
            public void onCommentClick(View view) {
                if (context != null && getAdapter().getChannel() != null) {
                    ChannelListItemHelper.openCommentDetail(context, item, getAdapter().getChannel().getServerId());
                }
            }
            
            @Override
            public void onShareClick(View v) {
                final String[] thumb = ChannelListItemHelper.getThumbnailUrls(item);
                // Share goes ahead only when an action listener is set and thumbnail URLs were
                // found; the video share event is reported only after that call.
                if (getAdapter().actionListener != null && thumb != null) {
                    getAdapter().actionListener.actionShare(item, thumb, v,
                            position, headerPosition);
                    if (null != item) {
                        // An empty string is reported as the channel id when the adapter has no
                        // channel.
                        ChannelListItemHelper.reportVideoEvent(context, item.id,
                                item.getVideo_channel().getVideo().vid,
                                null == getAdapter().getChannel() ? "" : getAdapter().getChannel().getServerId(),
                                        "boss_video_share_three",
                                    item.getSeq_no());
                    }

                }
            }
            @Override
            public void onCommentCountClick(View view) {
                if (context != null && getAdapter().getChannel() != null) {
                    ChannelListItemHelper.openCommentDetail(context, item, getAdapter().getChannel().getServerId());
                }
            }

            @Override
            public void onCloseClick(View view) {
                ChannelListItemHelper.showDislikeDialog(context, view, convertView, item, position,
                        getAdapter().getServerId2());
            }
        });

        // The null check on changeListener keeps rebinding from registering the same binder again.
        if (getAdapter() instanceof GifChannelAdapter && changeListener == null) {
            changeListener = new ListenerRegistry.Listener() {
                @Override
                public void onChanged() {
                    if (animationHelper != null) {
                        // Does nothing until a like animation has created animationHelper.
                        animationHelper.updatePosition(getAdapter().getContainerView(), functionBar2.likeAnimation);
                    }
                }
            };
            ((GifChannelAdapter) getAdapter()).addListener(changeListener);
        }
    }

    private void openItem(final Item item,String serverId) {
        // A tap that arrives while the like animation is still running is ignored, so the like
        // state is not changed again mid-animation.
        if (animationHelper != null && animationHelper.isLikeAnimating()) {
            return;
        }
            ChannelListItemHelper.updateLikeStateWithStyle(
                    context,
                    item,
                    serverId,
                    functionBar2.likeAnimation,
                    functionBar2.likeCountText, false, picWording,
                    false,
                    true, 0, 0,
            this);
    }

    @Override
    public void onLikeAnimate(final LottieAnimationView animationView, final Item item) {
        // The callback is built on the first call only, so onAnimationDone always acts on the
        // animationView passed to that first call.
        if (animationCallback == null) {
            animationCallback = new LikeAnimationHelper.AnimationCallback() {
                @Override
                public void onAnimationLayout(View rootView, int width, int height, int topMarginDelta, int leftMarginDelta) {
                    // The root view's parent must use RelativeLayout params for this cast; when
                    // the view has no params yet, new ones of the requested size are made.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new RelativeLayout.LayoutParams(width, height);
                    }
                    if (layoutParams.width != width) {
                        layoutParams.width = width;

                    }
                    if (layoutParams.height != height) {
                        layoutParams.height = height;
                    }
                    // The deltas are assigned, not added: a topMarginDelta of 30 makes the top
                    // margin exactly 30, whatever it was before.
                    layoutParams.topMargin = topMarginDelta;
                    layoutParams.leftMargin = leftMarginDelta;
                    rootView.setLayoutParams(layoutParams);
                }

                @Override
                public void onAnimationDone() {
                    // 动画播完后，停在最后一帧并显示
                    animationView.setVisibility(View.VISIBLE);
                    // A progress of 1f leaves the Lottie view showing its last frame.
                    animationView.setProgress(1f);
                }

                @Override
                public void onAnimationTarget(View buttonView) {

                }
            };
        }
        if (animationHelper == null) {
            animationHelper = new LikeAnimationHelper(animationCallback);
        }
        // The helper is given the adapter's container view, the same view used when a
        // GifChannelAdapter change asks for repositioning.
        animationHelper.show(getAdapter().getContainerView(), animationView, item);
    }

    @Override
    protected void updateMarginVisibility(boolean isRssHead, boolean isRssSecond) {

    }

    public interface GalleryItemClickListener {
        void onItemClick(View view, ArrayList<GalleryPhotoPositon> photoViews, int actPos, String currentUrl);
    }

    /**
     * Holds the item it was built with, so each gallery listener reports the row it was created
     * for.
     */
    protected class GalleryClickListener implements GalleryItemClickListener {

        private Item item;

        public GalleryClickListener(Item item) {
            this.item = item;
        }

        @Override
        public void onItemClick(View view, ArrayList<GalleryPhotoPositon> photoViews, int actPos, String currentUrl) {
            // Each photo's posY is lowered by the status bar height in the caller's own list, even
            // when no action listener is set: a posY of 500 with a 60 px status bar becomes 440.
            // Null entries are skipped.
            int statusBarHeight = MobileUtil.getStatusBarHeight((Context) context);
            for (GalleryPhotoPositon p : photoViews) {
                if (p != null) {
                    p.posY -= statusBarHeight;
                }
            }
            if (getAdapter().actionListener != null) {
                getAdapter().actionListener.actionStartNextActivity(item, actPos, actPos);

                // The click event is only reported when the next screen was actually requested
                // through the action listener.
                PropertiesSafeWrapper info = new PropertiesSafeWrapper();
                info.put("chlid", item.getServerId());
                info.put("articleType", item.getArticletype());
                info.put("newsId", item.getId());
                info.put("seq_no", item.getSeq_no());

                BossReporter.trackCustomEventWithProps(context,
                        "boss_channel_list_item_click", info);

            }
        }
    }
}
