/*
 * Builds a video card tile in code: a thumbnail filling the layout, a fixed-height band along the
 * bottom, a play icon with a play count, a like-count row and a title of up to two lines above the
 * play row. All children are placed through one shared ConstraintSet. The constructor clones the
 * still-empty layout into that set, and initViews adds every child, records its constraints and
 * applies the set once. setData fills the views from an Item and, depending on its flag, shows
 * either the like row or a dislike icon that it creates on first use. It then re-applies the same
 * set, so the earlier constraints stay in force. setOnDislikeListener has an effect only after
 * setData has created that icon.
 */
package com.tencent.reading.cards.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.R;
import com.tencent.reading.cards.CardUtils;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.job.image.RoundedBitmapDrawable;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.FaceDimen;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.Map;

public class SmallVideoLayout extends ConstraintLayout {
    /**
     * Shared by initViews and setData. Every constraint is written into it, and each applyTo
     * re-applies the whole set, so a child added later does not disturb the placement of the
     * earlier ones.
     */
    private final ConstraintSet constraintSet;
    /**
     * Unit icon shown after the like count. It is hidden unless getLikeUnit returns a non-empty
     * code.
     */
    private IconFont likeIcon;
    /**
     * Number part of the like count, inside the like row.
     */
    private TextView likeView;
    /**
     * Thumbnail image that fills the whole layout and anchors the other children.
     */
    private ImageLoaderView mIcon;
    /**
     * Play count text. The number part and the unit text are concatenated into it.
     */
    private TextView mPlayCount;
    private Resources resources;
    /**
     * Title text, at most two lines, anchored above the play icon.
     */
    private TextView textView;

    public SmallVideoLayout(Context context) {
        this(context, null);
    }

    public SmallVideoLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SmallVideoLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.constraintSet = new ConstraintSet();
        this.resources = getResources();
        // Cloning happens before any child is added, so the set starts with no child constraints.
        // initViews then adds them.
        this.constraintSet.clone(this);
        // Must run after constraintSet and resources are assigned, because initViews uses both.
        initViews(context);
    }

    /**
     * The dislike icon is only created inside setData. Its presence in the hierarchy is therefore
     * the only record that it exists.
     */
    private boolean hasDislikeView() {
        return findViewById(R.id.dislike) != null;
    }

    private void initViews(Context context) {
        this.mIcon = new ImageLoaderView(context);
        this.mIcon.setId(R.id.image);
        // The same dimension is passed to the image's scale and to the bottom band's drawable.
        float dimension = SkinManager.getInstance().getDimension(2131166295);
        RoundedBitmapDrawable placeholderImage = CardUtils.getPlaceholderImage(233);
        this.mIcon.error(placeholderImage).scale(dimension).scaleType(ScaleType.GOLDEN_SELECTION);
        addView(this.mIcon);
        // MATCH_CONSTRAINT on both axes, with all four sides tied to the parent, makes the image
        // fill the layout.
        this.constraintSet.constrainWidth(R.id.image, ConstraintSet.MATCH_CONSTRAINT);
        this.constraintSet.constrainHeight(R.id.image, ConstraintSet.MATCH_CONSTRAINT);
        this.constraintSet.connect(R.id.image, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        this.constraintSet.connect(R.id.image, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        this.constraintSet.connect(R.id.image, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        this.constraintSet.connect(R.id.image, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        View view = new View(context);
        view.setId(R.id.gradient);
        view.setBackground(CardUtils.createBottomRoundedDrawable(dimension, 0));
        addView(view);
        int dimensionPixelSize = this.resources.getDimensionPixelSize(2131165945);
        // Full width, fixed pixel height and pinned to the parent bottom, so the band covers only
        // the lower part of the image.
        this.constraintSet.constrainWidth(R.id.gradient, ConstraintSet.MATCH_CONSTRAINT);
        this.constraintSet.constrainHeight(R.id.gradient, dimensionPixelSize);
        this.constraintSet.connect(R.id.gradient, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        this.constraintSet.connect(R.id.gradient, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        this.constraintSet.connect(R.id.gradient, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        IconFont iconFont = new IconFont(context);
        iconFont.setId(R.id.play);
        iconFont.setIconSize(this.resources.getDimensionPixelSize(2131165712));
        String string = this.resources.getString(2131755479);
        // The same string is passed as both icon codes.
        iconFont.setIconCodeAndColor(string, string, -1);
        addView(iconFont);
        int dimensionPixelSize2 = this.resources.getDimensionPixelSize(2131165600);
        int dimensionPixelSize3 = this.resources.getDimensionPixelSize(2131165712);
        this.constraintSet.constrainWidth(R.id.play, dimensionPixelSize3);
        this.constraintSet.constrainHeight(R.id.play, dimensionPixelSize3);
        // The play icon sits at the image's bottom-left corner with fixed margins. The count, the
        // like row, the dislike icon and the title all position themselves relative to it.
        this.constraintSet.connect(R.id.play, ConstraintSet.LEFT, R.id.image, ConstraintSet.LEFT, dimensionPixelSize2);
        int dimensionPixelSize4 = this.resources.getDimensionPixelSize(2131165951);
        this.constraintSet.connect(R.id.play, ConstraintSet.BOTTOM, R.id.image, ConstraintSet.BOTTOM, dimensionPixelSize4);
        this.mPlayCount = new TextView(context);
        this.mPlayCount.setId(R.id.num);
        this.mPlayCount.setTextColor(-1);
        this.mPlayCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources.getDimension(2131166075));
        this.mPlayCount.setTypeface(null, 1);
        addView(this.mPlayCount);
        this.constraintSet.constrainWidth(R.id.num, ConstraintSet.WRAP_CONTENT);
        this.constraintSet.constrainHeight(R.id.num, ConstraintSet.WRAP_CONTENT);
        // Tying both top and bottom to the play icon centers the wrap-content count vertically on
        // the icon, just to its right.
        this.constraintSet.connect(R.id.num, ConstraintSet.LEFT, R.id.play, ConstraintSet.RIGHT);
        this.constraintSet.connect(R.id.num, ConstraintSet.TOP, R.id.play, ConstraintSet.TOP);
        this.constraintSet.connect(R.id.num, ConstraintSet.BOTTOM, R.id.play, ConstraintSet.BOTTOM);
        // createLikeRow also assigns the likeView and likeIcon fields that setData writes to
        // later.
        LinearLayout createLikeRow = createLikeRow(context);
        createLikeRow.setId(R.id.likeInfo);
        addView(createLikeRow);
        int dimensionPixelSize5 = this.resources.getDimensionPixelSize(2131165633);
        this.constraintSet.constrainWidth(R.id.likeInfo, ConstraintSet.WRAP_CONTENT);
        this.constraintSet.constrainHeight(R.id.likeInfo, ConstraintSet.WRAP_CONTENT);
        // The like row hugs the image's right edge and is vertically centered on the play icon,
        // level with the count.
        this.constraintSet.connect(R.id.likeInfo, ConstraintSet.RIGHT, R.id.image, ConstraintSet.RIGHT, dimensionPixelSize5);
        this.constraintSet.connect(R.id.likeInfo, ConstraintSet.TOP, R.id.play, ConstraintSet.TOP);
        this.constraintSet.connect(R.id.likeInfo, ConstraintSet.BOTTOM, R.id.play, ConstraintSet.BOTTOM);
        this.textView = new TextView(context);
        this.textView.setId(R.id.title);
        this.textView.setEllipsize(TextUtils.TruncateAt.END);
        // Longer titles are cut to two lines and end with an ellipsis.
        this.textView.setMaxLines(2);
        this.textView.setLineSpacing(this.resources.getDimension(2131165822), 1.0f);
        this.textView.setTextColor(-1);
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources.getDimension(2131166054));
        this.textView.setTypeface(null, 1);
        addView(this.textView);
        int dimensionPixelSize6 = this.resources.getDimensionPixelSize(2131165622);
        this.constraintSet.constrainWidth(R.id.title, ConstraintSet.MATCH_CONSTRAINT);
        this.constraintSet.constrainHeight(R.id.title, ConstraintSet.WRAP_CONTENT);
        this.constraintSet.connect(R.id.title, ConstraintSet.LEFT, R.id.image, ConstraintSet.LEFT, dimensionPixelSize6);
        this.constraintSet.connect(R.id.title, ConstraintSet.RIGHT, R.id.image, ConstraintSet.RIGHT, dimensionPixelSize6);
        int dimensionPixelSize7 = this.resources.getDimensionPixelSize(2131165929);
        // The bottom is tied to the play icon's top, so a second line makes the title grow upward
        // rather than overlap the play row. The width is the image width minus equal margins on
        // both sides.
        this.constraintSet.connect(R.id.title, ConstraintSet.BOTTOM, R.id.play, ConstraintSet.TOP, dimensionPixelSize7);
        // The set is applied only after every child is added, because constraints are matched to
        // children by id.
        this.constraintSet.applyTo(this);
    }

    /**
     * Returns a horizontal row with three children: a fixed font icon, the count text (likeView)
     * and the unit icon (likeIcon), which starts hidden. The row itself uses getContext(), while
     * its children use the context argument.
     */
    private LinearLayout createLikeRow(Context context) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        IconFont iconFont = new IconFont(context);
        iconFont.setIconSize(this.resources.getDimensionPixelSize(2131165622));
        String string = this.resources.getString(2131755678);
        iconFont.setIconCodeAndColor(string, string, -1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The right margin spaces the fixed icon from the count text.
        layoutParams.rightMargin = this.resources.getDimensionPixelSize(2131165822);
        linearLayout.addView(iconFont, layoutParams);
        this.likeView = new TextView(context);
        this.likeView.setTextColor(-1);
        this.likeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources.getDimension(2131166075));
        this.likeView.setTypeface(null, 1);
        linearLayout.addView(this.likeView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.likeIcon = new IconFont(context);
        // Stays hidden until setData finds a unit code for the count.
        this.likeIcon.setVisibility(View.GONE);
        this.likeIcon.setIconColor(-1);
        this.likeIcon.setIconSize(this.resources.getDimensionPixelSize(2131166073));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The left margin separates the unit icon from the count text.
        layoutParams2.leftMargin = this.resources.getDimensionPixelSize(2131165599);
        linearLayout.addView(this.likeIcon, layoutParams2);
        return linearLayout;
    }

    /**
     * Maps the unit index returned by StringUtils2.splitCountUnit to an icon code string. Index 1
     * and index 2 each select their own resource string, and any other index gives "". setData
     * shows the unit icon only when this result is non-empty.
     */
    private String getLikeUnit(int i) {
        return i != 1 ? i != 2 ? "" : this.resources.getString(2131755701) : this.resources.getString(2131755691);
    }

    /**
     * Same mapping as getLikeUnit but with different resource strings. Here the result is appended
     * to the count as plain text instead of being shown as an icon.
     */
    private String getPlayUnit(int i) {
        return i != 1 ? i != 2 ? "" : this.resources.getString(2131756457) : this.resources.getString(2131756398);
    }

    /**
     * Reads playcount through the item's video channel and its video. It returns 0 when the item,
     * the channel or the video is null.
     */
    private int getPlayCount(Item item) {
        VideoInfo video;
        if (item == null) {
            return 0;
        }
        PhotoGalleryInfo video_channel = item.getVideo_channel();
        if (video_channel != null && (video = video_channel.getVideo()) != null) {
            return video.playcount;
        }
        return 0;
    }

    /**
     * A positive numeric play count wins; otherwise the item's video hits string is used as it is.
     * For example, playcount 1500 yields "1500", while playcount 0 or no video falls back to
     * getVideo_hits().
     */
    private String getPlayCountText(Item item) {
        int playCount = getPlayCount(item);
        return playCount > 0 ? String.valueOf(playCount) : item.getVideo_hits();
    }

    /**
     * Binds an item to the tile. When z is true, the dislike icon replaces the like row. The value
     * i is stored as the dislike icon's channel tag, but only on the call that first creates the
     * icon; later calls leave that tag unchanged.
     */
    public void setData(Item item, boolean z, int i) {
        String thumbnailUrl = CardUtils.getThumbnailUrl(item);
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            Map<String, FaceDimen> img_face = item.getImg_face();
            // Face dimensions are looked up by the exact thumbnail URL. When an entry exists, the
            // image uses the FACE scale type with those dimensions; otherwise the scale type
            // depends on whether the item is a video.
            FaceDimen faceDimen = (img_face == null || !img_face.containsKey(thumbnailUrl)) ? null : img_face.get(thumbnailUrl);
            if (faceDimen != null) {
                this.mIcon.scaleType(ScaleType.FACE).faceDimen(faceDimen);
            } else {
                this.mIcon.scaleType(CardUtils.isVideoItem(item) ? ScaleType.CENTER_CROP : ScaleType.GOLDEN_SELECTION);
            }
            this.mIcon.url(thumbnailUrl).recycle();
        } else {
            // With no thumbnail URL, a fixed drawable resource is shown instead.
            this.mIcon.resourceId(Integer.valueOf(2131231036)).recycle();
        }
        String title = item.getTitle();
        if (!TextUtils.isEmpty(title)) {
            this.textView.setText(title);
        } else {
            // Clearing the text stops an earlier call's title from staying visible when the new
            // item has none.
            this.textView.setText("");
        }
        // The count text is split into a number part and a unit index. For example, if the split
        // gives ("12", 1), the count shows "12" followed by the string getPlayUnit picks for 1.
        Pair<String, Integer> splitCountUnit = StringUtils2.splitCountUnit(getPlayCountText(item), false);
        this.mPlayCount.setText(((String) splitCountUnit.first) + getPlayUnit(((Integer) splitCountUnit.second).intValue()));
        if (z) {
            // The icon is created only once. Later calls in dislike mode reuse it and its existing
            // constraints.
            if (!hasDislikeView()) {
                IconFont iconFont = new IconFont(getContext());
                iconFont.setId(R.id.dislike);
                iconFont.setTag(R.id.channel_id, Integer.valueOf(i));
                iconFont.setIconSize(this.resources.getDimensionPixelSize(2131165622));
                String string = this.resources.getString(2131755450);
                iconFont.setIconCode(string, string);
                iconFont.setIconColor(-1711276033);
                addView(iconFont);
                int dimensionPixelSize = this.resources.getDimensionPixelSize(2131165906);
                this.constraintSet.constrainWidth(R.id.dislike, ConstraintSet.WRAP_CONTENT);
                this.constraintSet.constrainHeight(R.id.dislike, ConstraintSet.WRAP_CONTENT);
                // Placed at the image's right edge and centered on the play icon, the same spot
                // the like row occupies, which it replaces.
                this.constraintSet.connect(R.id.dislike, ConstraintSet.RIGHT, R.id.image, ConstraintSet.RIGHT, dimensionPixelSize);
                this.constraintSet.connect(R.id.dislike, ConstraintSet.TOP, R.id.play, ConstraintSet.TOP);
                this.constraintSet.connect(R.id.dislike, ConstraintSet.BOTTOM, R.id.play, ConstraintSet.BOTTOM);
            }
            // Visibility is set through the set rather than on the views, because applyTo writes
            // each constrained child's stored visibility back onto the view.
            this.constraintSet.setVisibility(R.id.likeInfo, View.GONE);
            this.constraintSet.setVisibility(R.id.dislike, View.VISIBLE);
        } else {
            String likeCount = item.getLikeCount();
            if (!TextUtils.isEmpty(likeCount)) {
                // The like count is split the same way as the play count. Here the unit is shown
                // through likeIcon rather than as text.
                Pair<String, Integer> splitCountUnit2 = StringUtils2.splitCountUnit(likeCount, false);
                this.likeView.setText((CharSequence) splitCountUnit2.first);
                String likeUnit = getLikeUnit(((Integer) splitCountUnit2.second).intValue());
                if (!TextUtils.isEmpty(likeUnit)) {
                    this.likeIcon.setIconCode(likeUnit, likeUnit);
                    this.likeIcon.setVisibility(View.VISIBLE);
                } else {
                    this.likeIcon.setVisibility(View.GONE);
                }
            } else {
                // A missing like count shows "0" with no unit icon.
                this.likeView.setText("0");
                this.likeIcon.setVisibility(View.GONE);
            }
            // Checked first because, on a call that has never used dislike mode, the icon does not
            // exist yet.
            if (hasDislikeView()) {
                this.constraintSet.setVisibility(R.id.dislike, View.GONE);
            }
            this.constraintSet.setVisibility(R.id.likeInfo, View.VISIBLE);
        }
        // Re-applies the whole set, including any dislike constraints just added, so the
        // visibility changes above take effect.
        this.constraintSet.applyTo(this);
    }

    /**
     * Does nothing until setData has been called with z true, since only that call creates the
     * icon; callers must bind data first.
     */
    public void setOnDislikeListener(View.OnClickListener onClickListener) {
        if (!hasDislikeView()) {
            return;
        }
        findViewById(R.id.dislike).setOnClickListener(onClickListener);
    }
}
