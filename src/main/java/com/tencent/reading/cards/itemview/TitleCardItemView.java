/*
 * Builds a news card whose title sits under an upper divider bar, with an item info bar below it
 * and a lower divider bar closing the item. All placement goes through the inherited
 * constraintSet: each method edits it and then applies it to this view. initTitleCard creates the
 * title and info bar, and titleView exists only after it has run, so setTitleInfo and refreshTheme
 * depend on that call. The hot search entry, search tags, just-watch line and extra text are
 * created on first show and wired into the constraints. Hot search and tags share the slot under
 * the info bar, and updateTagsLayout frees or restores the info bar's bottom link for them.
 */
package com.tencent.reading.cards.itemview;

import static androidx.constraintlayout.widget.ConstraintSet.BOTTOM;
import static androidx.constraintlayout.widget.ConstraintSet.LEFT;
import static androidx.constraintlayout.widget.ConstraintSet.MATCH_CONSTRAINT;
import static androidx.constraintlayout.widget.ConstraintSet.PARENT_ID;
import static androidx.constraintlayout.widget.ConstraintSet.RIGHT;
import static androidx.constraintlayout.widget.ConstraintSet.TOP;
import static androidx.constraintlayout.widget.ConstraintSet.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.cards.CardUtils;
import com.tencent.reading.cards.widget.JustifiedTitleView;
import com.tencent.reading.system.setting.FontSizeSetting;

import java.util.Arrays;
import java.util.List;

public class TitleCardItemView extends CardItemView {
    public ItemInfoBar itemInfoBar;
    /**
     * Line limit applied by refreshTheme. setTitleInfo replaces it, and refreshTheme overwrites it
     * with 2 whenever the font scale is above 1, so it stays 2 until the next setTitleInfo.
     */
    protected int maxLines = 2;
    public JustifiedTitleView titleView;
    private int titleColor;
    /**
     * Unscaled size in pixels, read once in initTitleCard and multiplied by fontScale on every
     * refresh.
     */
    private float titleTextSize;
    /**
     * Created on the first showHotSearch and afterwards only hidden, never removed, so its
     * constraints are set up once.
     */
    private HotSearchView hotSearchView;
    /**
     * Two slots: 0 for the upper bar, 1 for the lower bar. Each holds the {height, marginLeft,
     * marginRight} last applied. The array is null until the first updateBarLayout.
     */
    private int[][] barLayoutCache;

    public TitleCardItemView(Context context) {
        super(context);
    }

    public TitleCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleCardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getShownSearchTags() {
        // Returns null only when no tag view was ever added. hideSearchTags just sets the view
        // GONE, so a hidden tag view still reports its tags.
        View tagView = findViewById(R.id.searchTagView);
        if (tagView == null) {
            return null;
        }
        return ((SearchTagView) tagView).getShownTags();
    }

    /**
     * Sets the title text together with its line limit and color.
     *
     * @param title title text
     * @param line  maximum number of title lines
     * @param color title text color
     */
    public void setTitleInfo(String title, int line, int color) {
        // The final refreshTheme applies color and limit, and an enlarged font overrides the line
        // argument with 2.
        maxLines = line;
        titleColor = color;
        titleView.setText(title);
        refreshTheme();
    }

    @Override
    public View createContentView() {
        // With no content view, initTitleCard hangs the info bar directly under the title.
        return null;
    }

    public void updateBarLayout(int barPosition, int color, int marginLeft, int marginRight, int height) {
        // Passes a spacing of 0, so calling this for the upper bar resets a non-zero itemSpacing
        // to 0 and moves the content up.
        updateBarLayout(barPosition, color, marginLeft, marginRight, 0, height);
    }

    /**
     * Updates color, horizontal margins and height of one of the two divider bars.
     *
     * @param barPosition 0 for the bar above the title, otherwise the bar below the item
     * @param spacing     gap between the upper bar and the content next to it
     */
    public void updateBarLayout(int barPosition, int color, int marginLeft, int marginRight, int spacing, int height) {
        int dividerId;

        if (barPosition == 0) {
            dividerId = R.id.divider_before_title;

            // The upper bar's last color is kept in unusedStartMargin, so the background is
            // repainted only when the color changes.
            if (unusedStartMargin != color) {
                findViewById(R.id.divider_before_title).setBackgroundColor(color);
                unusedStartMargin = color;
            }

            if (spacing != itemSpacing) {
                // A right-image card starts with its cover, so the cover is moved under the bar.
                // Otherwise both the title's gap to the upper bar and the info bar's gap to the
                // lower bar take the new spacing.
                if (this instanceof RightImageItemView) {
                    constraintSet.connect(R.id.coverView, TOP, R.id.divider_before_title, BOTTOM, spacing);
                } else {
                    constraintSet.connect(R.id.title, TOP, R.id.divider_before_title, BOTTOM, spacing);
                    constraintSet.connect(R.id.itemInfoBar, BOTTOM, R.id.divider_after_title, TOP, spacing);
                }
                itemSpacing = spacing;
                constraintSet.applyTo(TitleCardItemView.this);
            }
        } else {
            dividerId = R.id.divider_after_title;
            // The lower bar's last color is kept in unusedEndMargin. The spacing argument is
            // ignored for this bar.
            if (unusedEndMargin != color) {
                findViewById(R.id.divider_after_title).setBackgroundColor(color);
                unusedEndMargin = color;
            }
        }

        // Height and both margins are cached per bar. The constraints are rebuilt only when any of
        // them differs from the last call for the same bar.
        if (barLayoutCache == null) {
            barLayoutCache = new int[2][];
        }
        int[] barLayout = {height, marginLeft, marginRight};
        // Position 0 maps to slot 0 and any other value maps to slot 1. Arrays.equals against a
        // still-null slot is false, so the first call for each bar always applies.
        int cacheIndex = barPosition == 0 ? 0 : 1;
        if (!Arrays.equals(barLayout, barLayoutCache[cacheIndex])) {
            constraintSet.constrainHeight(dividerId, height);
            constraintSet.connect(dividerId, LEFT, PARENT_ID, LEFT, marginLeft);
            constraintSet.connect(dividerId, RIGHT, PARENT_ID, RIGHT, marginRight);
            constraintSet.applyTo(TitleCardItemView.this);

            // Example: calling (0, c, 16, 16, 0, 2) twice stores {2, 16, 16} and skips the second
            // call. Changing marginRight to 20 differs, so the constraints are applied again.
            barLayoutCache[cacheIndex] = barLayout;
            dividerHeight = height;
            dividerTop = marginLeft;
        }
    }

    /**
     * Shows the hot search entry between the item info bar and the lower divider.
     *
     * @param hotTitle     hot search title
     * @param readCountStr read count text
     */
    public void showHotSearch(final CharSequence hotTitle, final CharSequence readCountStr,
                              final int barPosition, final HotSearchCallback host) {
        if (hotSearchView == null) {
            // The first call builds the view and stretches it between the info bar and the lower
            // divider. Later calls only refill it.
            hotSearchView = new HotSearchView(getContext());
            hotSearchView.setId(R.id.hotSearchView);
            addView(hotSearchView);

            constraintSet.constrainWidth(R.id.hotSearchView, MATCH_CONSTRAINT);
            constraintSet.constrainHeight(R.id.hotSearchView, WRAP_CONTENT);
            constraintSet.connect(R.id.hotSearchView, LEFT, PARENT_ID, LEFT, horizontalPadding);
            constraintSet.connect(R.id.hotSearchView, RIGHT, PARENT_ID, RIGHT, horizontalPadding);

            int titleMargin = resources.getDimensionPixelSize(R.dimen.R_EA_1_1);
            constraintSet.connect(R.id.hotSearchView, TOP, R.id.itemInfoBar, BOTTOM, titleMargin);
            int margin = resources.getDimensionPixelSize(R.dimen.gap_bottom);
            constraintSet.connect(R.id.hotSearchView, BOTTOM, R.id.divider_after_title, TOP, margin);
        }

        hotSearchView.setVisibility(VISIBLE);
        // Visibility is also stored in constraintSet because each applyTo writes the set's
        // visibility back onto the views, which would otherwise undo the setVisibility above.
        constraintSet.setVisibility(R.id.hotSearchView, VISIBLE);

        // The listener is replaced on every call, so it always reports the latest barPosition to
        // the latest host. host is used only at click time.
        hotSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.onHotSearchExposed(barPosition);
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        hotSearchView.setTitle(hotTitle);
        hotSearchView.setCount(readCountStr);

        // Frees the info bar's bottom so the hot search view, chained to the lower divider,
        // decides the card's height below the info bar.
        updateTagsLayout(true);
        constraintSet.applyTo(this);
    }

    public void showJustWatch(String text, int theme) {
        // Null or empty text returns early and leaves any just-watch view already shown as it is.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        JustWatchView justWatchView = (JustWatchView) findViewById(R.id.justWatchView);
        if (justWatchView != null) {
            justWatchView.setJustWatchInfo(text, theme);
        } else {
            justWatchView = new JustWatchView(getContext());
            justWatchView.setId(R.id.justWatchView);
            justWatchView.setJustWatchInfo(text, theme);
            addView(justWatchView);
        }

        // Constraints are set again on every call, including when the existing view was reused.
        constraintSet.constrainWidth(R.id.justWatchView, MATCH_CONSTRAINT);
        constraintSet.constrainHeight(R.id.justWatchView, WRAP_CONTENT);
        constraintSet.connect(R.id.justWatchView, LEFT, PARENT_ID, LEFT);
        constraintSet.connect(R.id.justWatchView, RIGHT, PARENT_ID, RIGHT);
        int margin = resources.getDimensionPixelSize(R.dimen.R_EA_1_1_5);
        constraintSet.connect(R.id.justWatchView, TOP, R.id.divider_before_title, BOTTOM, margin);
        // The first content item, the cover for a right-image card or else the title, now hangs
        // under the just-watch view with the same margin used above it.
        constraintSet.connect(isImageOnRight() ? R.id.coverView : R.id.title, TOP, R.id.justWatchView, BOTTOM, margin);
        constraintSet.applyTo(this);
    }

    /**
     * Shows the search tags below the item info bar.
     *
     * @param tagList tags to show
     */
    public void showSearchTags(List<String> tagList, SearchTagCallback utils) {
        if (tagList == null || tagList.size() == 0) {
            return;
        }
        // the hot search entry takes precedence over the tags
        if (hotSearchView != null && hotSearchView.getVisibility() == View.VISIBLE) {
            return;
        }

        int searchTagViewId = R.id.searchTagView;
        View tagView = findViewById(searchTagViewId);
        int position = getItemPosition();

        // A tag view that already holds tags is updated in place. One with no tags is dropped and
        // its constraints cleared, so the new view with the same id starts from fresh constraints.
        if (tagView != null && ((SearchTagView) tagView).getTagCount() > 0) {
            ((SearchTagView) tagView).updateTags(tagList, position);
            constraintSet.setVisibility(searchTagViewId, VISIBLE);
        } else {
            if (tagView != null) {
                removeView(tagView);
                constraintSet.clear(searchTagViewId);
            }
            SearchTagView newTagView = new SearchTagView(getContext());
            newTagView.setId(searchTagViewId);
            newTagView.setTags(tagList, position, utils);
            addView(newTagView);

            constraintSet.constrainWidth(searchTagViewId, MATCH_CONSTRAINT);
            constraintSet.constrainHeight(searchTagViewId, WRAP_CONTENT);
            constraintSet.connect(searchTagViewId, LEFT, PARENT_ID, LEFT, horizontalPadding);
            constraintSet.connect(searchTagViewId, RIGHT, PARENT_ID, RIGHT, horizontalPadding);

            // Skin dimensions are floats, so the top margin is rounded to whole pixels.
            int tagMarginTop = Math.round(skinHelper.getDimen(R.dimen.R_EA_1_5));
            constraintSet.connect(searchTagViewId, TOP, R.id.itemInfoBar, BOTTOM, tagMarginTop);

            int divideMargin = resources.getDimensionPixelSize(R.dimen.gap_bottom);
            constraintSet.connect(searchTagViewId, BOTTOM, R.id.divider_after_title, TOP, divideMargin);
        }
        // Releases the info bar's bottom link so the tag view, chained to the lower divider, fills
        // that slot.
        updateTagsLayout(true);
        constraintSet.applyTo(this);
    }

    /**
     * Releases or restores the bottom constraint of the item info bar.
     *
     * @param hasTagView whether a view is shown below the item info bar
     */
    protected void updateTagsLayout(boolean hasTagView) {
        // true detaches the info bar from the lower divider. false reconnects it with itemSpacing,
        // which is the same link that initViews sets.
        if (hasTagView) {
            constraintSet.clear(R.id.itemInfoBar, BOTTOM);
        } else {
            constraintSet.connect(R.id.itemInfoBar, BOTTOM, R.id.divider_after_title, TOP, itemSpacing);
        }

        constraintSet.applyTo(this);
    }

    protected boolean isImageOnRight() {
        // Subclasses return true when the cover starts the content. This switches which view
        // showJustWatch and hideJustWatch move under the upper bar.
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();

        push(false);

        // Default layout: with nothing below it, the info bar is chained to the lower divider
        // using itemSpacing.
        constraintSet.connect(R.id.itemInfoBar, BOTTOM, R.id.divider_after_title, TOP, itemSpacing);
    }

    public void showBar(int position) {
        // Position 0 is the upper bar and every other value is the lower bar, the same mapping
        // that hideBar uses.
        int dividerId = position == 0 ? R.id.divider_before_title : R.id.divider_after_title;
        constraintSet.setVisibility(dividerId, VISIBLE);
        constraintSet.applyTo(this);
    }

    @Override
    public void initTitleCard() {
        titleTextSize = skinHelper.getDimen(R.dimen.title_textsize_16);

        // The pixel size is the skin size times the title scale, for example 48 px × 1.15 = 55.2
        // px.
        fontScale = FontSizeSetting.getInstance().getTitleTextScale();

        titleView = new JustifiedTitleView(getContext());
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setLineSpacing(0, 1);
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * fontScale);
        titleView.setId(R.id.title);
        addView(titleView);


        constraintSet.constrainWidth(R.id.title, MATCH_CONSTRAINT);
        constraintSet.constrainHeight(R.id.title, WRAP_CONTENT);
        constraintSet.connect(R.id.title, LEFT, PARENT_ID, LEFT, horizontalPadding);
        constraintSet.connect(R.id.title, RIGHT, PARENT_ID, RIGHT, horizontalPadding);
        constraintSet.connect(R.id.title, TOP, R.id.divider_before_title, BOTTOM, itemSpacing);

        // Called after the title exists and before the info bar is added, so subclass views are
        // added in between.
        View viewWrapper = createContentView();

        itemInfoBar = new ItemInfoBar(getContext());
        itemInfoBar.setId(R.id.itemInfoBar);
        addView(itemInfoBar);
        constraintSet.constrainWidth(R.id.itemInfoBar, MATCH_CONSTRAINT);
        constraintSet.constrainHeight(R.id.itemInfoBar, WRAP_CONTENT);
        constraintSet.connect(R.id.itemInfoBar, LEFT, PARENT_ID, LEFT, horizontalPadding);
        constraintSet.connect(R.id.itemInfoBar, RIGHT, PARENT_ID, RIGHT, horizontalPadding);

        if (viewWrapper == null) {
            // without a content view the info bar sits right below the title
            constraintSet.connect(R.id.itemInfoBar, TOP, R.id.title, BOTTOM);
        } else {
            int gapConstraint = Math.round(skinHelper.getDimen(R.dimen.R_EA_1_5_6));
            constraintSet.connect(R.id.itemInfoBar, TOP, R.id.coverView, BOTTOM, gapConstraint);
        }
    }

    public void hideBar(int position) {
        int dividerId = position == 0 ? R.id.divider_before_title : R.id.divider_after_title;
        // INVISIBLE keeps the bar's space in the layout, so neighbouring views do not move.
        constraintSet.setVisibility(dividerId, INVISIBLE);
        constraintSet.applyTo(this);
    }

    /**
     * Applies title color, text size and line limit.
     */
    @Override
    public void refreshTheme() {
        titleView.setTextColor(titleColor);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * fontScale);
        // Example: a scale of 1.15 with a limit of 3 from setTitleInfo yields 2 lines. A scale of
        // exactly 1 keeps the stored limit.
        if (Float.compare(fontScale, 1.0f) > 0) {
            maxLines = 2;
        }
        titleView.setMaxLines(maxLines);
    }

    /**
     * Shows the extra text in the bottom left corner of the content view.
     *
     * @param margin offset from the content view's left and bottom edges
     */
    protected void showExtraText(int margin) {
        // The text is created once, pinned to the cover's bottom-left corner. margin is applied
        // only at creation, and later calls just make it visible again.
        View view = findViewById(R.id.textView);
        if (view == null) {
            float txtSize = resources.getDimensionPixelSize(R.dimen.four_five_level_text_size);
            TextView textView = CardUtils.createTextView(getContext(), R.string.extra_text, Color.WHITE, txtSize);
            textView.setId(R.id.textView);
            textView.setIncludeFontPadding(false);
            addView(textView);

            constraintSet.constrainWidth(R.id.textView, WRAP_CONTENT);
            constraintSet.constrainHeight(R.id.textView, WRAP_CONTENT);
            constraintSet.connect(R.id.textView, LEFT, R.id.coverView, LEFT, margin);
            constraintSet.connect(R.id.textView, BOTTOM, R.id.coverView, BOTTOM, margin);
        } else {
            constraintSet.setVisibility(R.id.textView, VISIBLE);

        }
        constraintSet.applyTo(this);
    }

    public void hideSearchTags() {
        // The view is kept and only set GONE, and the info bar is chained back to the lower
        // divider.
        if (findViewById(R.id.searchTagView) == null) {
            return;
        }
        constraintSet.setVisibility(R.id.searchTagView, View.GONE);
        updateTagsLayout(false);
        constraintSet.applyTo(this);
    }

    public void hideHotSearch() {
        // The view stays attached for reuse, and the info bar's bottom link is restored.
        if (hotSearchView != null) {
            hotSearchView.setVisibility(GONE);
            constraintSet.setVisibility(R.id.hotSearchView, GONE);
            updateTagsLayout(false);
            constraintSet.applyTo(this);
        }
    }

    public void hideJustWatch() {
        View justWatchView = findViewById(R.id.justWatchView);
        if (justWatchView == null) {
            return;
        }
        // Removed rather than hidden, so the next showJustWatch builds it anew. The first item
        // goes back under the upper bar with itemSpacing.
        removeView(justWatchView);
        constraintSet.clear(R.id.justWatchView);
        constraintSet.connect(isImageOnRight() ? R.id.coverView : R.id.title, TOP, R.id.divider_before_title, BOTTOM, itemSpacing);
        constraintSet.applyTo(this);
    }

    protected void hideExtraText() {
        // Hides through constraintSet only, since applyTo copies that visibility onto the view.
        if (findViewById(R.id.textView) == null) {
            return;
        }
        constraintSet.setVisibility(R.id.textView, View.GONE);
        constraintSet.applyTo(this);
    }
}
