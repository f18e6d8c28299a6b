/*
 * Binds a feed item whose actions live in a ChannelFunctionBar and plays a Lottie like animation
 * when a like is registered. bindItem runs in a fixed order: the base bind, then updateCounts for
 * title and bar state, then setupFunctionBar for click handlers, then the subclass's bindExtra,
 * and last the type marker check against the next adapter item. Like taps go through openComments,
 * which passes this binder as the LikeAnimationListener. onAnimationReady lazily builds one
 * callback and one LikeAnimationController per binder and reuses them. For GifChannelAdapter, a
 * change listener is registered once per binder and moves the like animation when notified.
 */
package com.tencent.reading.rss.channels.adapters.binder.gallery;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.ListenerRegistry;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.adapters.base.GifChannelAdapter;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.view.ChannelFunctionBar;
import com.tencent.reading.rss.feedlist.LikeAnimationController;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.ArticleConfigHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.MobileUtil;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class FeedItemBinder extends BaseChannelListItemBinder implements ChannelItemUtils.LikeAnimationListener {
    protected boolean enabled = true;
    public ChannelFunctionBar functionBar2;
    /**
     * Created on the first onAnimationReady and then reused for every later animation of this
     * binder.
     */
    private LikeAnimationController.LikeAnimationCallback feedListCallback;
    private ListenerRegistry.Listener gifChangeListener;
    /**
     * Stays null until the first like animation. openComments and the GIF change listener check it
     * before use.
     */
    public LikeAnimationController feedListHelper;
    /**
     * Passed to bindLikeCountWithListener as the text shown when there is no like count.
     */
    protected String defaultText = AppGlobals.getApplication().getResources().getString(R.string.text_good_empty_not_received);
    protected View typeView;

    /**
     * Called from bindItem after the counts and function bar are set up, and before the type
     * marker visibility is updated.
     */
    protected abstract void bindExtra(Item item);

    @Override
    protected void initViews() {
    }

    public interface PhotoClickListener {
        void onPhotoClick(View view, ArrayList<GalleryPhotoPositon> photoPositions, int index, String imageUrl);
    }

    /**
     * Called back through the listener given in openComments.
     */
    @Override
    public void onAnimationReady(final LottieAnimationView view, Item newsItem) {
        // The callback is built only once. Its onAnimationFinished therefore acts on the view
        // passed in the first call to this method.
        if (this.feedListCallback == null) {
            this.feedListCallback = new LikeAnimationController.LikeAnimationCallback() {
                @Override
                public void onAnimationStart2(View view2) {
                }

                @Override
                public void onPositionChanged(View bottomBar, int width, int height, int topMargin, int leftMargin) {
                    // Reuses the bar's existing parameters when present and creates new ones of
                    // the given size only when absent. The cast assumes the parent is a
                    // RelativeLayout.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new RelativeLayout.LayoutParams(width, height);
                    }
                    if (layoutParams.width != width) {
                        layoutParams.width = width;
                    }
                    if (layoutParams.height != height) {
                        layoutParams.height = height;
                    }
                    if (layoutParams.topMargin != topMargin) {
                        layoutParams.topMargin = topMargin;
                    }
                    layoutParams.leftMargin = leftMargin;
                    // Setting the parameters again after changing them in place is what triggers
                    // the relayout.
                    bottomBar.setLayoutParams(layoutParams);
                }

                @Override
                public void onAnimationFinished() {
                    // Progress 1.0 leaves the animation on its last frame.
                    view.setVisibility(View.VISIBLE);
                    view.setProgress(1.0f);
                }
            };
        }
        if (this.feedListHelper == null) {
            this.feedListHelper = new LikeAnimationController(this.feedListCallback);
        }
        // The animation is placed within the adapter's container view, not within this row.
        this.feedListHelper.showLikeAnimation(getAdapter().getContainerView(), view, newsItem);
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    public FeedItemBinder(Context context) {
        super(context);
    }

    // Hides the type marker when the following item has article type "19"
    private void updateTypeVisibility(int position) {
        // The null checks on typeView happen after the next item is fetched. A layout without the
        // marker view returns without changing anything.
        View view;
        // Looks at the next adapter position. If getItem returns null there, the marker stays
        // visible. Type "19" hides it.
        Item item = getAdapter().getItem(new AdapterCommunicator.ItemPosition(position + 1));
        int visibility = View.VISIBLE;
        // Reads the next item's article type without a null check. A row followed by no item keeps
        // the marker VISIBLE.
        if (item != null && item.getArticletype().equals("19")) {
            View view2 = this.typeView;
            if (view2 == null) {
                return;
            }
            visibility = View.GONE;
            view = view2;
        } else {
            view = this.typeView;
            if (view == null) {
                return;
            }
        }
        // Always writes a visibility. A recycled row that was hidden for its previous neighbour
        // becomes visible again when the new neighbour differs.
        view.setVisibility(visibility);
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        updateCounts(item, position);
        setupFunctionBar(item, position, this.convertView);
        bindExtra(item);
        updateTypeVisibility(position);
    }

    /**
     * Returns with no handlers when the layout has no function bar. Otherwise the bar's listener
     * is replaced on every bind, so handlers always hold the current item, position and channel
     * id.
     */
    protected void setupFunctionBar(final Item item, final int position, final View view) {
        String channelId;
        if (this.functionBar2 == null) {
            return;
        }
        if (getAdapter().getChannel() != null) {
            channelId = getAdapter().getChannel().getServerId();
        } else {
            channelId = "UNKNOWN";
        }
        // Whether the dislike button shows is decided per item by ArticleConfigHelper.
        this.functionBar2.setIfShowDislikeBtn(ArticleConfigHelper.isDislikeEnabled(item));
        this.functionBar2.setOnClickListener(new ChannelFunctionBar.FunctionClickListener() {
            @Override
            public void onLikeClick(View view2) {
                // Both the like icon and the like count lead to the same like handling.
                FeedItemBinder.this.openComments(item, channelId);
            }

            @Override
            public void onLikeCountClick(View view2) {
                FeedItemBinder.this.openComments(item, channelId);
            }

            @Override
            public void onCommentClick(View view2) {
                if (FeedItemBinder.this.context != null && FeedItemBinder.this.getAdapter().getChannel() != null) {
                    ChannelItemUtils.openCommentDetail(FeedItemBinder.this.context, item, FeedItemBinder.this.getAdapter().getChannel().getServerId());
                }
            }

            @Override
            public void onShareClick(View view2) {
                String[] photoUrls = ChannelItemUtils.getPhotoUrls(item);
                // Nothing is shared or reported unless there is an action listener and the item
                // has photo URLs.
                if (FeedItemBinder.this.getAdapter().actionListener == null || photoUrls == null) {
                    return;
                }
                FeedItemBinder.this.getAdapter().actionListener.actionShare(item, photoUrls, view2, FeedItemBinder.this.position, FeedItemBinder.this.headerPosition);
                if (item != null) {
                    ChannelItemUtils.reportVideoEvent(FeedItemBinder.this.context, item.id, item.getVideo_channel().getVideo().vid, FeedItemBinder.this.getAdapter().getChannel() == null ? "" : FeedItemBinder.this.getAdapter().getChannel().getServerId(), "boss_video_share_three", item.getSeq_no());
                }
            }

            @Override
            public void onCommentCountClick(View view2) {
                if (FeedItemBinder.this.context != null && FeedItemBinder.this.getAdapter().getChannel() != null) {
                    ChannelItemUtils.openCommentDetail(FeedItemBinder.this.context, item, FeedItemBinder.this.getAdapter().getChannel().getServerId());
                }
            }

            @Override
            public void onCloseClick(View view2) {
                ChannelItemUtils.showDislikeDialog(FeedItemBinder.this.context, view2, view, item, position, FeedItemBinder.this.getAdapter().getServerId2());
            }
        });
        // The null check limits registration to once per binder instance, however many items it
        // binds. The listener then follows whichever item currently drives the animation.
        if (getAdapter() instanceof GifChannelAdapter && this.gifChangeListener == null) {
            this.gifChangeListener = new ListenerRegistry.Listener() {
                @Override
                public void onChanged() {
                    if (FeedItemBinder.this.feedListHelper != null) {
                        // Only repositions an animation controller that already exists. Before the
                        // first like, change events are ignored.
                        FeedItemBinder.this.feedListHelper.updatePosition(FeedItemBinder.this.getAdapter().getContainerView(), FeedItemBinder.this.functionBar2.likeAnimation);
                    }
                }
            };
            ((GifChannelAdapter) getAdapter()).addListener(this.gifChangeListener);
        }
    }

    /**
     * Ignores the tap while the like animation is playing, so repeated taps cannot restart it.
     * Otherwise the like count is updated through ChannelItemUtils with this binder as the
     * animation listener. This uses functionBar2, so it must only be reached from the bar's own
     * handlers.
     */
    public void openComments(Item newsItem, String channelId) {
        LikeAnimationController likeAnimationController = this.feedListHelper;
        if (likeAnimationController != null && likeAnimationController.likeView != null && likeAnimationController.likeView.isAnimating()) {
            return;
        }
        ChannelItemUtils.bindLikeCountWithListener(this.context, newsItem, channelId, this.functionBar2.likeAnimation, this.functionBar2.likeCountText, false, this.defaultText, false, true, 0, 0, this);
    }

    /**
     * Left empty, so the margin flags have no effect for this binder type.
     */
    @Override
    protected void updateMarginVisibility(boolean isFirst, boolean isSecond) {
    }

    @Override
    protected void bindViews() {
        this.functionBar2 = (ChannelFunctionBar) this.convertView.findViewById(R.id.function_bar2);
        this.textLayoutView = (TextLayoutView) this.convertView.findViewById(R.id.text_layout);
        this.typeView = this.convertView.findViewById(R.id.channel_mlist_type_img);
        // Dereferences functionBar2 directly, so every layout bound here must contain
        // function_bar2. The bar's close icon becomes the touch target given to
        // setupTouchListener.
        this.touchTargetView = this.functionBar2.closeIcon;
        setupTouchListener();
    }

    /**
     * Does nothing when the item or its id is null. On Plus devices the bar is hidden and no
     * counts or states are set.
     */
    protected void updateCounts(Item item, int position) {
        String channelId;
        if (item == null || item.getId() == null) {
            return;
        }
        ChannelItemUtils.bindTitleLayout(this.textLayoutView, item);
        ChannelFunctionBar channelFunctionBar = this.functionBar2;
        if (channelFunctionBar != null) {
            if (DeviceIdentities.isPlus()) {
                this.functionBar2.setVisibility(View.GONE);
                return;
            }
            // Visibility is set each bind, so the bar's shown state comes from this bind.
            channelFunctionBar.setVisibility(View.VISIBLE);
            this.functionBar2.setCommentCount(item);
            this.functionBar2.setLikeState(ArticleConfigHelper.isGoodEnabled(item));
            if (getAdapter().getChannel() != null) {
                channelId = getAdapter().getChannel().getServerId();
            } else {
                channelId = "UNKNOWN";
            }
            // Uses the same "UNKNOWN" fallback as setupFunctionBar when the adapter has no
            // channel.
            this.functionBar2.setLikeCount(item, channelId);
            boolean canShowComment = ChannelItemUtils.canShowComment(item);
            this.functionBar2.setIfCanComment(canShowComment);
            this.functionBar2.setShareViewShow(ArticleConfigHelper.isShareEnabled(item));
        }
    }

    /**
     * Each instance is tied to one item, given at construction. Clicks report for that item
     * whatever the adapter later holds.
     */
    protected class ItemPhotoClickListener implements PhotoClickListener {
        private Item item;

        public ItemPhotoClickListener(Item newsItem) {
            this.item = newsItem;
        }

        @Override
        public void onPhotoClick(View v, ArrayList<GalleryPhotoPositon> photoList, int currentPosition, String itemId) {
            // Shift photo positions up by the status bar height
            int statusBarHeight = MobileUtil.getStatusBarHeight(FeedItemBinder.this.context);
            // Changes the caller's list in place and skips null entries. For example, posY 500
            // with a 72 px status bar becomes 428.
            Iterator<GalleryPhotoPositon> it = photoList.iterator();
            while (it.hasNext()) {
                GalleryPhotoPositon next = it.next();
                if (next != null) {
                    next.posY -= statusBarHeight;
                }
            }
            if (FeedItemBinder.this.getAdapter().actionListener != null) {
                // currentPosition is passed for both index arguments. The click is reported only
                // when a listener exists to handle the navigation.
                FeedItemBinder.this.getAdapter().actionListener.actionStartNextActivity(this.item, currentPosition, currentPosition);
                PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                propertiesSafeWrapper.put("chlid", this.item.getServerId());
                propertiesSafeWrapper.put("articleType", this.item.getArticletype());
                propertiesSafeWrapper.put("newsId", this.item.getId());
                propertiesSafeWrapper.put("seq_no", this.item.getSeq_no());
                BossReporter.trackEventWithProperties(FeedItemBinder.this.context, "boss_channel_list_item_click", propertiesSafeWrapper);
            }
        }
    }
}
