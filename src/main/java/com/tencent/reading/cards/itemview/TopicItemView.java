/*
 * Builds a topic card around one rounded cover image that fills the width between gap_center
 * margins. Inside the cover sit a top strip, a bottom shade, a single-line title with an optional
 * hot tag icon, a count, a topic label and a head view. createContentView creates all of these and
 * sizes the cover and shade from the screen's short side. setData then fills them from the first
 * of the item's special list items and shows or hides the optional parts. The inherited
 * lastScreenWidth links the two: setData recomputes both heights only when the short side differs
 * from the last one used.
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
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.cards.CardUtils;
import com.tencent.reading.cards.widget.TopicHeadView;
import com.tencent.reading.job.image.RoundedBitmapDrawable;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class TopicItemView extends CardItemView {
    /**
     * The text and image views are created in createContentView, so setData relies on it having
     * run first.
     */
    private TextView countText;
    private TextView titleText;
    private TextView zhuantiText;
    private ImageLoaderView coverView;
    private ImageLoaderView tagIconView;

    private TopicHeadView headView;

    public TopicItemView(Context context) {
        super(context);
    }

    public TopicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds a plain strip exactly as wide as the cover, pinned to the cover's top edge when atTop
     * is true and to its bottom edge otherwise. The height is fixed in pixels.
     */
    private void addDivider(int id, Drawable drawable, final int height, boolean atTop) {
        View divider = new View(getContext());
        divider.setId(id);
        divider.setBackground(drawable);
        addView(divider);
        constraintSet.constrainWidth(id, MATCH_CONSTRAINT);
        constraintSet.constrainHeight(id, height);
        constraintSet.connect(id, LEFT, R.id.coverView, LEFT);
        constraintSet.connect(id, RIGHT, R.id.coverView, RIGHT);
        constraintSet.connect(id, atTop ? TOP : BOTTOM, R.id.coverView, atTop ? TOP : BOTTOM);
    }

    public void setData(Item item, View.OnClickListener listener, ThrottledClickListener clickListener) {
        // A null item or an empty special list returns before anything is rebound, so the previous
        // item's content stays on screen.
        if (item == null) {
            return;
        }

        final int position = getItemPosition();
        final Item[] subItems = item.getSpecialListItems();
        if (subItems == null || subItems.length == 0) {
            return;
        }

        // recompute the cover and shade heights when the screen width changed
        int screenWidth = DeviceUtils2.getScreenShortSide();
        // Example: a short side of 1080 with gap_center of 40 px leaves 1000 px. The cover becomes
        // round(1000/1.88) = 532 and the shade round(1000/4.7) = 213, the same ratios as in
        // createContentView.
        if (screenWidth != lastScreenWidth) {
            float displayWidth = screenWidth * 1.f - resources.getDimension(R.dimen.gap_center) * 2;
            int coverHeight = Math.round(displayWidth / 1.88f);
            constraintSet.constrainHeight(R.id.coverView, coverHeight);

            int dividerHeight = Math.round(displayWidth / 4.7f);
            constraintSet.constrainHeight(R.id.divider_before_bar, dividerHeight);
            constraintSet.applyTo(this);

            lastScreenWidth = screenWidth;
        }


        // Only the first sub item drives the cover, title and tag icon.
        Item subItem = subItems[0];

        String coverUrl = CardUtils.getThumbnailUrl(subItem);
        // Without a thumbnail URL the placeholder is shown and the click listener removed, so taps
        // on an empty cover do nothing. click_position carries the card position to the listener.
        if (!TextUtils.isEmpty(coverUrl)) {
            coverView.url(coverUrl).recycle();
            coverView.setOnClickListener(clickListener);
            coverView.setTag(R.id.click_position, position);
        } else {
            coverView.setImageResource(R.drawable.bg_corners_placeholder);
            coverView.setOnClickListener(null);
        }

        String hotTagIcon = "";
        // hot_tag may be missing, and the empty default then takes the no-icon branch.
        if (subItem.hot_tag != null) {
            hotTagIcon = subItem.hot_tag.icon;
        }
        // leftMargin is used only when there is no icon. With an icon, the title moves to the
        // icon's right edge instead.
        int leftMargin = resources.getDimensionPixelSize(R.dimen.topic_text_margin);
        boolean visibility = false;
        if (!TextUtils.isEmpty(hotTagIcon)) {
            tagIconView.url(hotTagIcon).recycle();
            int iconMargin = resources.getDimensionPixelSize(R.dimen.R_EA_0_6);
            constraintSet.connect(R.id.titleText, LEFT, R.id.tagIconView, RIGHT, iconMargin);
            visibility = true;
        } else {
            constraintSet.connect(R.id.titleText, LEFT, R.id.coverView, LEFT, leftMargin);
        }
        constraintSet.setVisibility(R.id.tagIconView, visibility ? VISIBLE : GONE);

        String title = subItem.subTitle;
        if (TextUtils.isEmpty(title)) {
            // subTitle is preferred, and title fills in when it is null or empty.
            title = subItem.title;
        }
        titleText.setText(title);

        int totalNum = item.totalNum;
        visibility = false;
        // The count line is shown only for a positive total. Zero or negative totals hide it and
        // leave its old text in place.
        if (totalNum > 0) {
            String totalNumberText = resources.getString(R.string.total_number, totalNum);
            countText.setText(totalNumberText);
            visibility = true;
        }
        constraintSet.setVisibility(R.id.countText, visibility ? VISIBLE : GONE);

        String zhuantiTitle = item.getZhuantiTitle();

        visibility = false;
        // An empty topic title hides the label and leaves its previous text unchanged.
        if (!TextUtils.isEmpty(zhuantiTitle)) {
            zhuantiText.setText(zhuantiTitle);
            visibility = true;
        }
        constraintSet.setVisibility(R.id.zhuantiText, visibility ? VISIBLE : GONE);

        headView.setData(item, listener, position);
        // A single applyTo at the end carries every visibility and margin change made above.
        constraintSet.applyTo(this);
    }

    @Override
    public View createContentView() {
        Context context = getContext();

        coverView = new ImageLoaderView(context);
        coverView.setId(R.id.coverView);
        addView(coverView);

        // The same corner radius rounds the cover image and both overlay strips, so their corners
        // match.
        float radius = CardUtils.getCornerRadius();
        RoundedBitmapDrawable defaultDrawable = CardUtils.getPlaceholderImage(7);
        coverView.error(defaultDrawable).scaleType(ScaleType.GOLDEN_SELECTION).scale(radius);

        // The available width is the short side minus gap_center on both sides, and the cover
        // height is that width divided by 1.88. The screen width is also stored here, so setData
        // resizes only when it later changes.
        float displayWidth = resources.getDimension(R.dimen.gap_center) * 2;
        lastScreenWidth = DeviceUtils2.getScreenShortSide();
        float displayHeight = lastScreenWidth * 1.f - displayWidth;
        int leftRightMargin = Math.round(resources.getDimension(R.dimen.gap_center));

        int height = Math.round(displayHeight / 1.88f);

        constraintSet.constrainWidth(R.id.coverView, MATCH_CONSTRAINT);
        constraintSet.constrainHeight(R.id.coverView, height);
        constraintSet.connect(R.id.coverView, LEFT, PARENT_ID, LEFT, leftRightMargin);
        constraintSet.connect(R.id.coverView, RIGHT, PARENT_ID, RIGHT, leftRightMargin);
        int rightTopMargin = resources.getDimensionPixelSize(R.dimen.R_EA_3_5);
        // The cover is pinned to the parent at the top and bottom with different margins, and its
        // height is fixed.
        constraintSet.connect(R.id.coverView, TOP, PARENT_ID, TOP, rightTopMargin);
        rightTopMargin = resources.getDimensionPixelSize(R.dimen.R_EA_1_5);
        constraintSet.connect(R.id.coverView, BOTTOM, PARENT_ID, BOTTOM, rightTopMargin);

        int dimenTop = resources.getDimensionPixelSize(R.dimen.R_EA_0_4);
        Drawable top = CardUtils.createRoundedDrawable(radius, 4);
        addDivider(R.id.divider_top, top, dimenTop, true);

        // The bottom shade uses width/4.7, the same rule setData reapplies when the screen width
        // changes.
        dimenTop = Math.round(displayHeight / 4.7f);
        Drawable bottom = CardUtils.createBottomRoundedDrawable(radius, 4);
        addDivider(R.id.divider_before_bar, bottom, dimenTop, false);

        titleText = CardUtils.createTextView(context, "", Color.WHITE, resources.getDimension(R.dimen.action_bar_title_text_size));
        titleText.setId(R.id.titleText);
        titleText.setSingleLine(true);
        addView(titleText);

        constraintSet.constrainWidth(R.id.titleText, MATCH_CONSTRAINT);
        constraintSet.constrainHeight(R.id.titleText, WRAP_CONTENT);
        leftRightMargin = resources.getDimensionPixelSize(R.dimen.topic_text_margin);
        // The title's right edge and the count's left edge point at each other, forming a chain in
        // which the stretched title takes the width left beside the count.
        constraintSet.connect(R.id.titleText, LEFT, R.id.coverView, LEFT, leftRightMargin);
        leftRightMargin = resources.getDimensionPixelSize(R.dimen.gap_inner);
        constraintSet.connect(R.id.titleText, RIGHT, R.id.countText, LEFT, leftRightMargin);
        rightTopMargin = resources.getDimensionPixelSize(R.dimen.gap_bottom);
        constraintSet.connect(R.id.titleText, BOTTOM, R.id.coverView, BOTTOM, rightTopMargin);

        tagIconView = new ImageLoaderView(context);
        tagIconView.setId(R.id.tagIconView);
        tagIconView.scaleType(ScaleType.GOLDEN_SELECTION);
        addView(tagIconView);
        rightTopMargin = resources.getDimensionPixelSize(R.dimen.R_EA_0_6_7);
        // The icon is a square of the same dimension on both sides, centred vertically on the
        // title by tying its top and bottom to the title's.
        constraintSet.constrainWidth(R.id.tagIconView, rightTopMargin);
        constraintSet.constrainHeight(R.id.tagIconView, rightTopMargin);
        leftRightMargin = resources.getDimensionPixelSize(R.dimen.topic_text_margin);
        constraintSet.connect(R.id.tagIconView, LEFT, R.id.coverView, LEFT, leftRightMargin);
        constraintSet.connect(R.id.tagIconView, TOP, R.id.titleText, TOP);
        constraintSet.connect(R.id.tagIconView, BOTTOM, R.id.titleText, BOTTOM);
        // The icon starts GONE until setData finds a hot tag icon URL.
        constraintSet.setVisibility(R.id.tagIconView, GONE);

        countText = CardUtils.createTextView(context, "", 0xb3ffffff, resources.getDimension(R.dimen.R_EA_0_7_8));
        countText.setId(R.id.countText);
        countText.setSingleLine(true);
        addView(countText);
        rightTopMargin = resources.getDimensionPixelSize(R.dimen.topic_text_margin);
        constraintSet.constrainWidth(R.id.countText, WRAP_CONTENT);
        constraintSet.constrainHeight(R.id.countText, WRAP_CONTENT);
        // The count is pinned to the cover's right edge and centred vertically on the title line.
        constraintSet.connect(R.id.countText, RIGHT, R.id.coverView, RIGHT, rightTopMargin);
        constraintSet.connect(R.id.countText, LEFT, R.id.titleText, RIGHT);
        constraintSet.connect(R.id.countText, TOP, R.id.titleText, TOP);
        constraintSet.connect(R.id.countText, BOTTOM, R.id.titleText, BOTTOM);

        zhuantiText = CardUtils.createTextView(context, "", Color.WHITE, resources.getDimension(R.dimen.R_EA_0_8_3));
        zhuantiText.setId(R.id.zhuantiText);
        zhuantiText.setSingleLine(true);
        addView(zhuantiText);

        constraintSet.constrainWidth(R.id.zhuantiText, MATCH_CONSTRAINT);
        constraintSet.constrainHeight(R.id.zhuantiText, WRAP_CONTENT);
        leftRightMargin = resources.getDimensionPixelSize(R.dimen.topic_text_margin);
        constraintSet.connect(R.id.zhuantiText, LEFT, R.id.coverView, LEFT, leftRightMargin);
        leftRightMargin = resources.getDimensionPixelSize(R.dimen.gap_bottom);
        constraintSet.connect(R.id.zhuantiText, RIGHT, R.id.coverView, RIGHT, leftRightMargin);
        rightTopMargin = resources.getDimensionPixelSize(R.dimen.R_EA_1_1_5);
        // The topic label sits just above the title, with both inside the cover's lower area.
        constraintSet.connect(R.id.zhuantiText, BOTTOM, R.id.titleText, TOP, rightTopMargin);

        headView = new TopicHeadView(context);
        headView.setId(R.id.headView);
        addView(headView);
        constraintSet.constrainWidth(R.id.headView, MATCH_CONSTRAINT);
        constraintSet.constrainHeight(R.id.headView, WRAP_CONTENT);
        rightTopMargin = resources.getDimensionPixelSize(R.dimen.gap_center);
        // The head view spans the cover's top edge, inset by gap_center on the left, right and
        // top.
        constraintSet.connect(R.id.headView, LEFT, R.id.coverView, LEFT, rightTopMargin);
        constraintSet.connect(R.id.headView, RIGHT, R.id.coverView, RIGHT, rightTopMargin);
        constraintSet.connect(R.id.headView, TOP, R.id.coverView, TOP, rightTopMargin);
        // The cover is returned as the card's content view.
        return coverView;
    }
}
