/*
 * Supplies AnimateLinearLayoutManager with an extra top offset per item. While doing so it
 * restyles each item, so the feed shows one fully opened video with the following items stacked,
 * clipped and dimmed below it. getOffset keeps snap state in scrollProgress, snapIndex,
 * nextSnapIndex and lastPosition. It recomputes that state when the adapter position drops from
 * the previous call or no positive progress is stored, and reuses it otherwise. Each view is then
 * handled as the current item, the next item or a further item. The same progress drives the cover
 * clip, translations, alpha, clickability and colours. shouldAnimate reports whether a view's
 * clipped cover, plus topOffset, still ends above the list's bottom edge.
 */
package com.tencent.reading.video.feed;

import android.graphics.Color;
import android.view.View;

import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.support.v7.widget.AnimateLinearLayoutManager;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.video.feed.view.ImageLoaderClipView;
import com.tencent.reading.video.feed.view.ImmersiveTopicView;
import com.tencent.reading.video.feed.view.ImmersiveVideoViewHolder;
import com.tencent.reading.video.feed.view.ImmersiveVideoViewHolder2;
import com.tencent.reading.video.feed.view.VideoFeedViewHolder;
import com.tencent.thinker.framework.base.model.ScreenSizeHolder;

public class ImmersiveVideoScrollAnimator implements AnimateLinearLayoutManager.OffsetProvider {

    /**
     * Fraction of ScreenSizeHolder.smallerDimension that the next item's cover is clipped to when
     * progress reaches 1. It is also the upper end of the clip range for further items.
     */
    private static final float COVER_CLIP_PIVOT = 0.46f;

    // 三段背景切换的临界点
    private static final float TRANSALTION_TOP_LINE_PERCENT50 = 0.5f;

    /**
     * 操作区、信息区逐渐出现（70% - 100%）
     */
    private static final float INFO_FADEIN_PERCENT70T = 0.3f;

    private PullRefreshRecyclerView recyclerView;
    private VideoFeedAdapter itemCallback;

    /**
     * The two dp heights for topOffset, chosen by layoutMode.
     */
    private int expandedHeightDp = 18;
    private int collapsedHeightDp = 12;
    /**
     * topOffset in px, subtracted in every non-current item's offset formula.
     */
    private int topOffset;

    private int layoutMode = 0;             // 1 selects the expanded layout
    private int maxPosition = 0;
    /**
     * The -2 start values force the first getOffset call to recalculate, because scrollProgress is
     * at or below 0.
     */
    private float scrollProgress = -2f;
    /**
     * Adapter position of the previous getOffset call; a smaller position on the next call starts
     * a recalculation.
     */
    private int lastPosition = -2;
    /**
     * Child indices, not adapter positions, of the current and next item, reused between
     * recalculations.
     */
    private int snapIndex = -2;
    private int nextSnapIndex = -2;
    /**
     * The screen's smaller dimension, read once when the animator is created.
     */
    private int screenHeight = ScreenSizeHolder.smallerDimension;
    /**
     * Gap kept between the play button and its centred spot in the clipped cover.
     */
    private int spacingPx = DeviceUtils2.dipToPx(6);

    /**
     * Header items are shifted up by this many px (100dp).
     */
    private int pullDistance;
    private ImmersiveVideoListFragment fragment;

    public ImmersiveVideoScrollAnimator(PullRefreshRecyclerView recyclerView,
                                        VideoFeedAdapter itemCallback, ImmersiveVideoListFragment fragment) {
        this.recyclerView = recyclerView;
        this.itemCallback = itemCallback;
        pullDistance = VideoHelper.dpToPx(recyclerView.getContext(), 100);
        // layoutMode is always 0 here, so this uses collapsedHeightDp. setLayoutMode recomputes
        // it.
        this.topOffset = VideoHelper.dpToPx(recyclerView.getContext(), layoutMode == 1 ? expandedHeightDp : collapsedHeightDp);
        this.fragment = fragment;
    }

    private int adjustOffset(View itemView, int flag, int offset) {
        return offset;
    }

    /**
     * How far the cover view sits below the item's own top; 0 for holders that are not
     * ImmersiveVideoViewHolder.
     */
    private int getItemTop(View itemView) {
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(itemView);
        int cardTop = 0;
        if (viewHolder instanceof ImmersiveVideoViewHolder) {
            ImmersiveVideoViewHolder holder = (ImmersiveVideoViewHolder) viewHolder;
            cardTop = holder.videoCoverView.getTop();
        }
        return cardTop;
    }

    /**
     * Height from the cover's bottom to the function bar's bottom in the given holder.
     */
    private int getBottomGap(ImmersiveVideoViewHolder holder) {
        int gap = holder.videoFunctionBar.getBottom() - holder.videoCoverView.getBottom();
        return gap;
    }

    /**
     * False when either the adapter callback or the list is missing, so such views take the normal
     * path.
     */
    private boolean isHeaderItem(View view) {
        if (itemCallback != null && recyclerView != null) {
            return itemCallback.isHeaderPosition(recyclerView.getChildAdapterPosition(view));
        }
        return false;
    }

    /**
     * Computes the extra top offset of {@code view} for the current scroll state and applies
     * the matching item transforms. Item modes: 0 the current item, 1 the next item, 2 any further item.
     *
     * @return The delta for onscreen top-offset
     */
    @Override
    public int getOffset(LinearLayoutManager itemView, View view, int adapterPosition, int action, int y) {

        if (adapterPosition >= maxPosition) {
            maxPosition = adapterPosition;
        }

        // Headers skip both the snap logic and the transforms, and are simply pushed up by
        // pullDistance.
        if (isHeaderItem(view)) {
            return -pullDistance;
        }

        // A drop in adapter position from the previous call triggers a recompute. So does a stored
        // scrollProgress at or below 0, which covers the initial -2 and a clamped 0.
        boolean recalculate = (lastPosition > adapterPosition) || (scrollProgress <= 0);
        lastPosition = adapterPosition;

        int currentIndex;
        int nextIndex;
        float progress;
        if (recalculate) {

            // currentIndex: the first child whose bottom lies within its own height from the top
            currentIndex = 0;
            // Indices here follow child order in the layout manager.
            for (int i = 0; i < itemView.getChildCount(); i++) {
                View child = itemView.getChildAt(i);
                int bottom = itemView.getDecoratedBottom(child);
                // For example, a 1000 px child with bottom 400 qualifies, while one with bottom
                // -10 or 1200 does not. If no child matches, index 0 is kept.
                if (child.getMeasuredHeight() >= bottom && bottom >= 0) {
                    currentIndex = i;
                    break;
                }
            }

            // If next item top is above screen top, then advance 1 position
            nextIndex = currentIndex + 1;
            boolean nextReachedTop = false;
            View nextChild = itemView.getChildAt(nextIndex);
            // When the next child's top has reached or crossed 0, it becomes the current one, the
            // child after it becomes next, and progress is forced to 1 below.
            if (nextChild != null && itemView.getDecoratedTop(nextChild) <= 0) {
                nextReachedTop = true;
                currentIndex = nextIndex++;
            }

            View snapView = itemView.getChildAt(nextIndex);

            // Determine the scroll progress value of current snap target
            View currentView = itemView.getChildAt(currentIndex);

            // With no child at the current index, the view gets offset 0 and no transforms.
            if (currentView == null) {
                return 0;
            }

            int span;
            int distance;
            // progress = distance / span, clamped to [0,1]. Span is the current item's height
            // minus the snap view's cover top; distance is the snap view's top below y. Example:
            // height 1000, cover top 40, snap top 480, y 0 gives 480 / 960 = 0.5. With no next
            // child, the current item's own bottom is compared against its full height.
            if (snapView != null) {
                span = currentView.getMeasuredHeight() - getItemTop(snapView);
                distance = itemView.getDecoratedTop(snapView) - y;
            } else {
                span = currentView.getMeasuredHeight();
                distance = itemView.getDecoratedBottom(currentView) - y;
            }

            progress = Math.max(0, Math.min(1, distance * 1.0f / span * 1.0f));

            if (nextReachedTop) {
                progress = 1.0f;
            }

            // Without a known scroll offset, ignore large jumps of the progress
            if (y == -1 && scrollProgress >= 0 && Math.abs(progress - scrollProgress) > 0.5) {
                // For example, a stored 0.2 against a new 0.8 keeps 0.2; a difference of exactly
                // 0.5 is accepted.
                progress = scrollProgress;
            }

            // Cached for later calls; the else branch below reuses these values without measuring
            // again.
            scrollProgress = progress;
            snapIndex = currentIndex;
            nextSnapIndex = nextIndex;
        } else {
            progress = scrollProgress;
            currentIndex = snapIndex;
            nextIndex = nextSnapIndex;
        }

        // previousIndex comes from the adapter position but is read as a child index. When no
        // child sits there, the list's last child is used instead.
        int previousIndex = adapterPosition - 1;
        View previousView = null;
        int bottomGap;
        int itemTop;
        if (previousIndex >= 0) {
            previousView = itemView.getChildAt(previousIndex);
            if (previousView == null) {
                previousView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
            }
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(previousView);
            // bottomGap and itemTop are measured only when the previous view holds an
            // ImmersiveVideoViewHolder. Otherwise both stay 0 and drop out of the offset formulas.
            if (viewHolder instanceof ImmersiveVideoViewHolder) {
                bottomGap = getBottomGap((ImmersiveVideoViewHolder) viewHolder);
                itemTop = getItemTop(view);
            } else {
                bottomGap = 0;
                itemTop = 0;
            }
        } else {
            bottomGap = 0;
            itemTop = 0;
        }

        View nextView = itemView.getChildAt(nextIndex);
        View fullDisplayView = itemView.getChildAt(currentIndex);

        // topLine is 0.46 in layoutMode 1 and 0.33 otherwise, so span is 0 or 0.13. With span 0,
        // further items get no progress-dependent clip or span movement.
        float topLine = layoutMode == 1 ? 0.46f : 0.33f;
        float span = COVER_CLIP_PIVOT - topLine;

        if (fullDisplayView == view) { // 当前活动Item
            // The current item always returns 0 extra offset and keeps its cover clipped at 0.56
            // of the smaller screen dimension.
            applyItemTransform(progress, 0, view);
            applyCoverOffset(0.56f, view);
            return 0;
        }

        final float endY;
        if (nextView == view) { // 接下来的Item
            // A next item already above the top is treated as having no progress.
            if (itemView.getDecoratedTop(nextView) < 0) {
                progress = 0.0f;
            }
            applyItemTransform(progress, 1, view);
            // The clip fraction runs from 0.46 at progress 1 up to about 0.56 at progress 0, where
            // it meets the current item's clip.
            applyCoverOffset(COVER_CLIP_PIVOT + (1.0f - progress) * 0.099999994f, view);
            // Example: itemTop 40, topOffset 36 and progress 0.5 give 2 px.
            endY = (itemTop - topOffset) * progress;
        } else if (nextView != previousView && action != 2) {
            if (action <= 0) {
                return 0;
            }
            applyItemTransform(1.0f, 2, view);
            applyCoverOffset(topLine, view);
            // Action 3 cancels the last term, and each step above 3 adds screenHeight * span * (1
            // - progress). Example: screenHeight 1080, span 0.13, bottomGap 100, itemTop 40,
            // topOffset 36, progress 0.5 and action 3 give 100 + 108 + 40 + 70.2 - 36 ≈ 282.
            endY = bottomGap + screenHeight * 0.099999994f + itemTop + screenHeight * span * progress - topOffset
                    + screenHeight * span * (action - 3) * (1.0f - progress);
        } else {
            // Covers the previous-index view, or any view when action is 2. Its clip moves from
            // topLine at progress 1 to 0.46 at progress 0, and only the gap term of its offset
            // scales with progress.
            if (nextView != null && itemView.getDecoratedTop(nextView) < 0) {
                progress = 0.0f;
            }
            applyItemTransform(progress, 2, view);
            applyCoverOffset(topLine + (1.0f - progress) * span, view);
            endY = (bottomGap + screenHeight * 0.099999994f) * progress + itemTop - topOffset;
        }

        return adjustOffset(view, y, (int) endY);
    }

    /**
     * Returns this, so the call can be chained after construction.
     */
    public ImmersiveVideoScrollAnimator setLayoutMode(int layoutMode) {
        // Read on later passes for topLine and the logo scale. topOffset is recomputed for the
        // new mode.
        this.layoutMode = layoutMode;
        this.topOffset = VideoHelper.dpToPx(recyclerView.getContext(), layoutMode == 1 ? expandedHeightDp : collapsedHeightDp);
        return this;
    }

    /**
     * Clips the cover to the given fraction of the screen height and moves the overlay and the play button with it.
     */
    private void applyCoverOffset(float cardTop, View view) {
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
        ImmersiveVideoViewHolder holder = viewHolder instanceof ImmersiveVideoViewHolder ? (ImmersiveVideoViewHolder) viewHolder : null;
        if (holder == null) {
            return;
        }
        // Clip height in px is the fraction times the smaller screen dimension; for example, 0.56
        // of 1080 is 604.
        final int clipBottom = (int) (ScreenSizeHolder.smallerDimension * cardTop);
        if (holder.videoCoverView instanceof ImageLoaderClipView) {
            ((ImageLoaderClipView) holder.videoCoverView).setNeedClip(true);
            ((ImageLoaderClipView) holder.videoCoverView).setTargetHeight(clipBottom);
        }
        RecyclerView.ViewHolder viewHolder1 = recyclerView.getChildViewHolder(view);
        // The overlay moves up by the height clipped off the cover, then down by the gap between
        // the content and summary bottoms.
        if (viewHolder1 instanceof VideoFeedViewHolder) {
            VideoFeedViewHolder holder1 = (VideoFeedViewHolder) viewHolder1;
            int baseTranslationY = holder1.contentView.getBottom()-holder1.summaryView.getBottom();
            holder1.overlayView.setTranslationY(clipBottom - holder.videoCoverView.getMeasuredHeight()+baseTranslationY);
        }

        // Half the clipped height keeps the button centred in the visible cover, less spacingPx.
        // Example: cover 800, clip 604 and spacing 18 give a shift of 80 px up.
        int translationY = (holder.videoCoverView.getHeight() - clipBottom) / 2 - spacingPx;
        holder.videoPlayButton.setTranslationY(-translationY);
    }

    @Override
    public boolean shouldAnimate(LinearLayoutManager itemView, View view) {
        // top is built up to the bottom of the visible cover: item top plus cover top plus the
        // clip target height.
        int top = itemView.getDecoratedTop(view);
        RecyclerView.ViewHolder which = recyclerView.getChildViewHolder(view);
        if (which instanceof ImmersiveVideoViewHolder) {
            ImmersiveVideoViewHolder vioceHolder = (ImmersiveVideoViewHolder) which;
            View cardView = vioceHolder.videoCoverView;
            top += cardView.getTop();
            if (cardView instanceof ImageLoaderClipView) {
                top += ((ImageLoaderClipView) vioceHolder.videoCoverView).getTargetHeight();
            }
        }
        // Example: with a layout height of 1920 and topOffset 36, an edge at 1700 animates and an
        // edge at 1900 does not.
        return top + topOffset - itemView.getHeight() < 0;
    }

    private void applyItemTransform(float cardTop, int itemView, View view) {
        // While the comment panel is showing, or when there is no fragment, items keep their
        // current styling.
        if (fragment == null || fragment.isCommentShowing()) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
        VideoFeedViewHolder reference = viewHolder instanceof VideoFeedViewHolder
                ? (VideoFeedViewHolder) viewHolder : null;
        if (reference == null) {
            return;
        }

        // Inverted, so the helpers receive 1 - progress. The int itemView passed along is the item
        // mode: 0, 1 or 2.
        cardTop = 1.0f - cardTop;

        applyBackgroundTint(itemView, reference, cardTop);
        applyButtonTransform(itemView, reference, cardTop);
        applyContentTransform(itemView, reference, cardTop);

        // Only ImmersiveVideoViewHolder2 carries the topic and film/TV entries.
        if (reference instanceof ImmersiveVideoViewHolder2) {
            applyTopicAlpha((ImmersiveVideoViewHolder2) reference, itemView, cardTop);
        }
    }

    private void applyContentTransform(int itemView, VideoFeedViewHolder reference, float cardTop) {
        float offsetY, alpha;
        final View view = reference.footerView;
        final int viewHeight = view.getMeasuredHeight();
        switch (itemView) {
            case 0:
                offsetY = 0;
                alpha = 1.0f;
                break;
            case 1:
                // The footer is pushed down by 16dp plus its own height, scaled by 1 - cardTop.
                // Its alpha rises from 0.48 at cardTop 0 to 1 at cardTop 1.
                offsetY = (VideoHelper.dpToPx(view.getContext(), 4) + VideoHelper.dpToPx(view.getContext(), 12) + viewHeight) * (1-cardTop);
                alpha = 0.48f + cardTop * 0.52f;
                break;
            case 2:
            default:
                offsetY = VideoHelper.dpToPx(view.getContext(), 4) + VideoHelper.dpToPx(view.getContext(), 12) + viewHeight;
                alpha = 0.48f;
                break;
        }
        view.setTranslationY(offsetY);
        view.setAlpha(alpha);
    }

    private void applyTopicAlpha(ImmersiveVideoViewHolder2 reference, int itemView, float pivot) {

        boolean hasFilmTv = reference.filmTvVisible;
        boolean hasTopic = reference.topicVisible;
        // The entry fades in only above 0.3, as (pivot - 0.3) / 0.7, so 0.65 gives 0.5 and 1 gives
        // 1.
        final float alpha = pivot > INFO_FADEIN_PERCENT70T ? (pivot - INFO_FADEIN_PERCENT70T) / 0.7f : 0;
        // The film/TV view takes priority over the topic view. When neither flag is set, nothing
        // here is changed.
        View show = hasFilmTv ? reference.filmTvView : hasTopic ? reference.topicView : null;
        if (show != null) {
            switch (itemView) {
                case 0:
                    show.setAlpha(1.0f);
                    show.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    show.setAlpha(alpha);
                    if (show instanceof ImmersiveTopicView) {
                        ((ImmersiveTopicView) show).setScrollOffset(alpha);
                    }
                    show.setVisibility(View.VISIBLE);
                    break;
                case 2:
                default:
                    // Further items hide the entry but keep its layout space.
                    show.setVisibility(View.INVISIBLE);
                    break;
            }
            show.setClickable(true);
        }
        if (hasFilmTv) {
            // The film/TV entry replaces the topic view
            reference.topicView.setVisibility(View.INVISIBLE);
            show.setClickable(true);
        }
    }

    private void applyButtonTransform(int itemView, VideoFeedViewHolder viewHolder, float cardTop) {
        final View summaryView = viewHolder.summaryView;
        final View subtitleView = viewHolder.subtitleView;
        final View logoView = viewHolder.logoView;
        final View bottomView = viewHolder.bottomView;
        final View contentView = viewHolder.contentView;
        final View overlayView = viewHolder.overlayView;
        // alpha ramps from 0 to 1 as cardTop goes from 0 to 0.5, and stays 1 after that; for
        // example, 0.25 gives 0.5. alpha2 is the 0.3-to-1 fade.
        float alpha = cardTop < TRANSALTION_TOP_LINE_PERCENT50 ? cardTop / TRANSALTION_TOP_LINE_PERCENT50 : 1.0f;
        float alpha2 = cardTop > INFO_FADEIN_PERCENT70T ? (cardTop - INFO_FADEIN_PERCENT70T) / 0.7f : 0;
        switch (itemView) {
            case 0:
                // The current item fades its summary and subtitle out as cardTop rises. It keeps
                // them, rather than the overlay, clickable.
                alpha = 1 - alpha;
                summaryView.setAlpha(alpha);
                summaryView.setClickable(true);
                contentView.setClickable(true);
                subtitleView.setClickable(true);
                overlayView.setClickable(false);

                subtitleView.setAlpha(alpha);
                if(bottomView != null) {
                    bottomView.setVisibility(View.INVISIBLE);
                }
                // Logo控件动画
                logoView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                // Non-current items send clicks to the overlay instead of the summary, content and
                // subtitle.
                summaryView.setAlpha(alpha2);
                summaryView.setClickable(false);
                contentView.setClickable(false);
                subtitleView.setClickable(false);
                overlayView.setClickable(true);
                subtitleView.setAlpha(alpha);
                if(bottomView != null) {
                    bottomView.setAlpha(1-alpha);
                    bottomView.setVisibility(View.VISIBLE);
                }

                // Logo控件动画
                logoView.setVisibility(View.VISIBLE);
                logoView.setAlpha(0.64f);
                // The logo is full size in layoutMode 1 and scaled to 0.81 otherwise.
                logoView.setScaleX(layoutMode == 1 ? 1f : 0.810f);
                logoView.setScaleY(layoutMode == 1 ? 1f : 0.81f);
                break;
            case 2:
            default:
                summaryView.setAlpha(0f);
                summaryView.setClickable(false);
                contentView.setClickable(false);
                overlayView.setClickable(true);
                subtitleView.setAlpha(0f);
                subtitleView.setClickable(false);
                // Logo控件动画
                logoView.setVisibility(View.VISIBLE);
                logoView.setAlpha(0.64f);
                logoView.setScaleX(layoutMode == 1 ? 1f : 0.810f);
                logoView.setScaleY(layoutMode == 1 ? 1f : 0.81f);
                // Control Bar Animation
                if(bottomView != null) {
                    bottomView.setVisibility(View.VISIBLE);
                    bottomView.setAlpha(1F);
                }
                break;
        }
    }

    private void applyBackgroundTint(int itemView, VideoFeedViewHolder viewHolder, float cardTop) {
        // Without coverView, neither the panel backgrounds nor the cover tint are touched.
        if(viewHolder.coverView == null) {
            return;
        }
        float alpha = cardTop < TRANSALTION_TOP_LINE_PERCENT50 ? cardTop / TRANSALTION_TOP_LINE_PERCENT50 : 1.0f;
        float alpha2 = cardTop > INFO_FADEIN_PERCENT70T ? (cardTop - INFO_FADEIN_PERCENT70T) / 0.7f : 0;
        int colorBackground;
        switch (itemView) {
            case 0:
                // Background Color Transform
                colorBackground = (int) ((1 - alpha) * 0xFF);
                colorBackground = (colorBackground << 24) | (29 << 16) | (29 << 8) | 29;
                if (viewHolder.actionView != null && viewHolder.infoView != null) {
                    viewHolder.actionView.setBackgroundColor(colorBackground);
                    viewHolder.infoView.setBackgroundColor(colorBackground);
                }
                break;
            case 1:
                // Background Color Transform
                int backgroundShade = (int) (alpha * 29.0f);
                int textShade = (int) (29.0f * alpha2);
                colorBackground = Color.argb((int) (alpha * 255.0f), backgroundShade, backgroundShade, backgroundShade);
                int colorText = Color.argb((int) (alpha2 * 255.0f), textShade, textShade, textShade);
                if (viewHolder.actionView != null && viewHolder.infoView != null) {
                    viewHolder.actionView.setBackgroundColor(colorText);
                    viewHolder.infoView.setBackgroundColor(colorBackground);
                }
                break;
            case 2:
            default:
                if (viewHolder.actionView != null && viewHolder.infoView != null) {
                    viewHolder.actionView.setBackgroundColor(0x00);
                    viewHolder.infoView.setBackgroundColor(0x00);
                }
                break;
        }
        // Background Cover Transform
        int coverTint;
        switch (itemView) {
            case 0:
                coverTint = 0;
                break;
            case 1:
                // A black veil up to 0.48 opacity that thickens as cardTop falls; cardTop 0.5
                // gives alpha 61.
                coverTint = Color.argb((int) ((1 - cardTop) * 0.48f * 0xFF), 0, 0, 0);
                break;
            case 2:
            default:
                coverTint = Color.argb(0x7A, 0, 0, 0);
                break;
        }
        // The tint is applied only when the content view is an ImageLoaderClipView.
        if (viewHolder.contentView instanceof ImageLoaderClipView) {
            ((ImageLoaderClipView) viewHolder.contentView).setNeedClip(true);
            ((ImageLoaderClipView) viewHolder.contentView).setForegoundPaintColor(coverTint);
        }
    }
}
