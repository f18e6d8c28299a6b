/*
 * Builds a one-row bar from an ItemInfo2: a horizontal contentLayout holds an optional tag chip,
 * up to two icon-plus-text slots and an optional image, with title, subtitle and summary chained
 * to its right and an extra icon pinned to the right edge. setInfo rebuilds contentLayout only
 * when the item's key differs from the last one shown. It then calls updateTextVisibility, which
 * adds up estimated widths and hides a subtitle or summary that would not fit in barWidth.
 * onDetachedFromWindow stops any running animation, releases the image view and resets the key, so
 * a later setInfo builds the row again.
 */
package com.tencent.reading.cards.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.imagelib.ImageLoadListener;
import com.tencent.thinker.imagelib.ImageRequestBuilder;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class ItemInfoBar extends RelativeLayout {
    /**
     * Set by the image load listener when the decoded image is Animatable, started from the main
     * thread, and stopped and cleared on detach.
     */
    public Animatable animatable;
    private ItemInfo2 info;
    /**
     * Slot views are assigned by setSlotInfo only when the slot has text, and updateTextVisibility
     * reads them only under that same condition. An icon field may be null when addInfoIcon added
     * nothing.
     */
    public IconFont firstIcon;
    public TextView firstText;
    public IconFont secondIcon;
    public TextView secondText;
    public IconFont extraIcon;
    public TextView titleText;
    public TextView subtitleText;
    public TextView summaryText;
    /**
     * Assigned only when the item has a tag, and read only when info.hasTag is true.
     */
    public LinearLayout tagLayout;
    public LinearLayout contentLayout;
    /**
     * setInfo returns at once when the incoming key equals this value.
     */
    private String currentKey = "";
    private final Resources resources = getResources();
    private final float itemSpacing = this.resources.getDimension(R.dimen.pz);
    private final float smallSpacing = this.resources.getDimension(R.dimen.ku);
    /**
     * The default is the screen width minus twice a skin dimension, fixed at construction. For
     * example, a 1080 px screen with a 30 px dimension gives 1080 - 60 = 1020. setItemInfoBarWidth
     * can replace it.
     */
    private int barWidth = Math.round((1.0f * this.resources.getDisplayMetrics().widthPixels) - (SkinManager.getInstance().getDimension(R.dimen.ks) * 2.0f));

    public ItemInfoBar(Context context) {
        this(context, null);
    }

    public ItemInfoBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ItemInfoBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // contentLayout is added first and given its id before the text views, because their
        // RIGHT_OF rules point at that id.
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.contentLayout = new LinearLayout(context);
        this.contentLayout.setId(R.id.j2);
        this.contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(this.contentLayout, contentParams);
        this.titleText = createTextView(-13022805, this.resources.getDimension(R.dimen.bn));
        this.titleText.setId(R.id.ix);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.rightMargin = Math.round(this.smallSpacing);
        // Title, subtitle and summary are chained to the right of
        // contentLayout in that order, so each id must be set as referenced.
        titleParams.addRule(RelativeLayout.RIGHT_OF, R.id.j2);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(this.titleText, titleParams);
        RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        subtitleParams.rightMargin = Math.round(this.smallSpacing);
        subtitleParams.addRule(RelativeLayout.RIGHT_OF, R.id.ix);
        subtitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.subtitleText = createTextView(-5000269, this.resources.getDimension(R.dimen.bn));
        this.subtitleText.setId(R.id.j1);
        addView(this.subtitleText, subtitleParams);
        RelativeLayout.LayoutParams summaryParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        summaryParams.addRule(RelativeLayout.RIGHT_OF, R.id.j1);
        summaryParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.summaryText = createTextView(-5000269, this.resources.getDimension(R.dimen.bn));
        // Right padding keeps a gap after the summary. The text view itself carries no margin.
        this.summaryText.setPadding(0, 0, Math.round(this.itemSpacing), 0);
        addView(this.summaryText, summaryParams);
        // The extra icon is a square of R.dimen.by pixels pinned to the right edge.
        // updateTextVisibility reserves the same dimension for it.
        int extraIconSize = this.resources.getDimensionPixelSize(R.dimen.by);
        RelativeLayout.LayoutParams extraIconParams = new RelativeLayout.LayoutParams(extraIconSize, extraIconSize);
        extraIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        extraIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.extraIcon = new IconFont(context);
        String iconCode = this.resources.getString(R.string.agu);
        this.extraIcon.setIconSize(extraIconSize);
        this.extraIcon.setId(R.id.j3);
        this.extraIcon.setBackgroundResource(R.drawable.morning_click_view_icon_bg);
        this.extraIcon.setIconCodeAndColor(iconCode, iconCode, 1711276032);
        // Enlarges only the touch area by 20 scaled units. The drawn size stays
        // extraIconSize.
        DeviceUtils2.expandTouchArea(this.extraIcon, DeviceUtils2.dipToPx(20));
        addView(this.extraIcon, extraIconParams);
    }

    /**
     * Creates an empty placeholder; setInfo fills in the text.
     */
    private TextView createTextView(int textColor, float textSize) {
        return buildTextView("", textColor, textSize);
    }

    /**
     * Appends a slot's text to contentLayout with a right margin of R.dimen.cd.
     * updateTextVisibility adds that same margin after measuring the text.
     */
    private TextView addInfoView(CardItemView2 cardItemView2) {
        float textSize = SkinManager.getInstance().getDimension(R.dimen.k6);
        TextView textView = buildTextView(cardItemView2.text, cardItemView2.textColor, textSize);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = this.resources.getDimensionPixelSize(R.dimen.cd);
        this.contentLayout.addView(textView, layoutParams);
        return textView;
    }

    /**
     * Size is set in raw pixels, so dimension values are applied as given with no second scaling.
     * The view is single-line without font padding, so measureText on its paint matches the drawn
     * width.
     */
    private TextView buildTextView(String text, int textColor, float textSize) {
        TextView textView = new TextView(getContext());
        textView.setIncludeFontPadding(false);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return textView;
    }

    /**
     * Type 1 loads a remote image at the item's own width and height. Any other type draws a glyph
     * code at size R.dimen.jc. Returns null and adds nothing when the URL is empty, either size is
     * not positive, or the glyph code is empty.
     */
    private IconFont addInfoIcon(CardItemView2 cardItemView2) {
        LinearLayout.LayoutParams layoutParams;
        IconFont iconFont = null;
        if (cardItemView2.type == 1) {
            String iconUrl = cardItemView2.iconUrl;
            if (!TextUtils.isEmpty(iconUrl) && cardItemView2.iconWidth > 0 && cardItemView2.iconHeight > 0) {
                layoutParams = new LinearLayout.LayoutParams(cardItemView2.iconWidth, cardItemView2.iconHeight);
                layoutParams.rightMargin = Math.round(this.itemSpacing);
                iconFont = new IconFont(getContext());
                this.contentLayout.addView(iconFont, layoutParams);
                ThreadPoolManager.getInstance().createImageLoader(getContext()).url(iconUrl).into(iconFont).recycle();
            }
        } else {
            String iconCode = cardItemView2.iconCode;
            if (!TextUtils.isEmpty(iconCode)) {
                int iconSize = this.resources.getDimensionPixelSize(R.dimen.jc);
                layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                layoutParams.rightMargin = Math.round(this.itemSpacing);
                iconFont = new IconFont(getContext());
                iconFont.setIconSize(iconSize);
                iconFont.setIconCodeAndColor(iconCode, iconCode, cardItemView2.iconColor);
                this.contentLayout.addView(iconFont, layoutParams);
            }
        }
        return iconFont;
    }

    // Estimates the width of the row and hides subtitle / summary when they would not fit.
    private void updateTextVisibility() {
        String text;
        TextPaint paint;
        // Starts from R.dimen.by, the extra icon's size, so the icon's width is reserved whether
        // or not it is shown.
        float rowWidth = this.resources.getDimension(R.dimen.by);
        if (this.info.hasTag) {
            // A tag chip counts its horizontal padding on both sides, its right margin, its icon
            // size and the text's left margin. The title is hidden in this case, so it is not
            // counted.
            rowWidth += (this.resources.getDimension(R.dimen.cn) * 2.0f) + this.resources.getDimension(R.dimen.d1) + this.itemSpacing + this.resources.getDimension(R.dimen.ds);
            if (this.tagLayout != null && this.tagLayout.getChildCount() > 1) {
                // Child 1 is the tag text, because addTagView adds the icon first and the text
                // second.
                View child = this.tagLayout.getChildAt(1);
                if (child instanceof TextView) {
                    TextView textView = (TextView) child;
                    text = textView.getText().toString();
                    paint = textView.getPaint();
                    rowWidth += paint.measureText(text);
                }
            }
        } else {
            // Without a tag, the title's right margin and its measured text count instead.
            rowWidth += this.smallSpacing;
            if (!TextUtils.isEmpty(this.info.title)) {
                paint = this.titleText.getPaint();
                text = this.info.title;
                rowWidth += paint.measureText(text);
            }
        }
        CardItemView2 cardItemView2 = this.info.firstInfo;
        if (cardItemView2 != null && !TextUtils.isEmpty(cardItemView2.text)) {
            if (this.firstIcon != null) {
                // getWidth returns the icon's size from the most recent layout pass.
                rowWidth += this.firstIcon.getWidth() + this.itemSpacing;
            }
            if (this.firstText != null) {
                rowWidth += this.firstText.getPaint().measureText(this.firstText.getText().toString()) + this.resources.getDimension(R.dimen.cd);
            }
        }
        CardItemView2 secondSlotInfo = this.info.secondInfo;
        if (secondSlotInfo != null && !TextUtils.isEmpty(secondSlotInfo.text)) {
            if (this.secondIcon != null) {
                rowWidth += this.secondIcon.getWidth() + this.itemSpacing;
            }
            if (this.secondText != null) {
                rowWidth += this.secondText.getPaint().measureText(this.secondText.getText().toString()) + this.resources.getDimension(R.dimen.cd);
            }
        }
        if (this.info.hasImage) {
            // The image's right margin plus its square size.
            rowWidth += this.itemSpacing + this.resources.getDimension(R.dimen.by);
        }
        if (!TextUtils.isEmpty(this.info.subtitle)) {
            // Worked example: barWidth 1000, rowWidth 700, smallSpacing 10 and subtitle width 250
            // give a rounded 960, which is within 1000, so the subtitle stays visible. rowWidth
            // then becomes 960 even if the subtitle were hidden, so the summary is judged after
            // it.
            float withSubtitle = rowWidth + (this.smallSpacing + this.subtitleText.getPaint().measureText(this.info.subtitle));
            this.subtitleText.setVisibility(Math.round(withSubtitle) <= this.barWidth ? View.VISIBLE : View.GONE);
            rowWidth = withSubtitle;
        }
        if (!TextUtils.isEmpty(this.info.summary)) {
            // Continuing the example: itemSpacing 20 and a summary width of 100 give 1080, which
            // is over 1000, so the summary is set to GONE.
            this.summaryText.setVisibility(Math.round(rowWidth + (this.itemSpacing + this.summaryText.getPaint().measureText(this.info.summary))) <= this.barWidth ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The image gets id iu so that onDetachedFromWindow can find it again. With a URL it loads
     * remotely and uses imageRes as the error drawable; without one it shows imageRes directly.
     */
    private void addImageView(ItemInfo2 itemInfo2) {
        if (itemInfo2.hasImage) {
            ImageLoaderView imageLoaderView = new ImageLoaderView(getContext());
            imageLoaderView.setId(R.id.iu);
            int imageSize = this.resources.getDimensionPixelSize(R.dimen.by);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
            layoutParams.rightMargin = Math.round(this.itemSpacing);
            this.contentLayout.addView(imageLoaderView, layoutParams);
            ImageRequestBuilder requestBuilder;
            if (!TextUtils.isEmpty(itemInfo2.imageUrl)) {
                Drawable drawable = this.resources.getDrawable(itemInfo2.imageRes);
                requestBuilder = imageLoaderView.skipMemoryCache(false).scaleType(ScaleType.CENTER_CROP).error(drawable).url(itemInfo2.imageUrl).errorDrawable(drawable).grayscale(false).maxSize(3).listener(new ImageLoadListener() {
                    @Override
                    public void onLoadSuccess(Object resource, int width, int height, String mimeType) {
                        super.onLoadSuccess(resource, width, height, mimeType);
                        // Only animated results are kept. The start is posted to the main thread,
                        // and the null and isRunning checks cover a detach that clears the field
                        // first and a start that already happened.
                        if (resource instanceof Animatable) {
                            ItemInfoBar.this.animatable = (Animatable) resource;
                            MainThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (ItemInfoBar.this.animatable != null && !ItemInfoBar.this.animatable.isRunning()) {
                                        ItemInfoBar.this.animatable.start();
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                requestBuilder = imageLoaderView.resourceId(Integer.valueOf(itemInfo2.imageRes));
            }
            requestBuilder.recycle();
        }
    }

    /**
     * Slot 1 fills the first fields and any other value fills the second. The icon is added before
     * the text, so it sits to the text's left.
     */
    private void setSlotInfo(CardItemView2 cardItemView2, int slot) {
        if (cardItemView2 != null && !TextUtils.isEmpty(cardItemView2.text)) {
            if (slot == 1) {
                this.firstIcon = addInfoIcon(cardItemView2);
                this.firstText = addInfoView(cardItemView2);
                return;
            }
            this.secondIcon = addInfoIcon(cardItemView2);
            this.secondText = addInfoView(cardItemView2);
        }
    }

    /**
     * Builds a padded chip inside contentLayout, with the icon as child 0 and the text as child 1.
     * updateTextVisibility depends on this order.
     */
    private void addTagView(ItemInfo2 itemInfo2) {
        if (itemInfo2.hasTag) {
            this.tagLayout = new LinearLayout(getContext());
            this.tagLayout.setOrientation(LinearLayout.HORIZONTAL);
            this.tagLayout.setId(R.id.j0);
            this.tagLayout.setBackgroundResource(R.drawable.morning_topic_header_bg);
            int horizontalPadding = this.resources.getDimensionPixelSize(R.dimen.cn);
            int verticalPadding = this.resources.getDimensionPixelOffset(R.dimen.bf);
            this.tagLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            this.tagLayout.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tagParams.rightMargin = this.resources.getDimensionPixelSize(R.dimen.d1);
            this.contentLayout.addView(this.tagLayout, tagParams);
            ImageLoaderView imageLoaderView = new ImageLoaderView(getContext());
            imageLoaderView.setImageResource(R.drawable.morning_we_media_icon);
            int iconSize = this.resources.getDimensionPixelSize(R.dimen.ds);
            this.tagLayout.addView(imageLoaderView, new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView textView = buildTextView(itemInfo2.tagText, -11776947, this.resources.getDimension(R.dimen.bn));
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.leftMargin = Math.round(this.itemSpacing);
            this.tagLayout.addView(textView, textParams);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.animatable != null) {
            this.animatable.stop();
            this.animatable = null;
        }
        View imageView = findViewById(R.id.iu);
        if (imageView != null) {
            ((ImageLoaderView) imageView).release();
            this.contentLayout.removeView(imageView);
            this.currentKey = "";
        }
    }

    public void setInfo(ItemInfo2 itemInfo2) {
        // The key must be non-null, because equals is called on it.
        if (itemInfo2.key.equals(this.currentKey)) {
            return;
        }
        this.info = itemInfo2;
        // Clears the previous tag, slot and image views. The calls below then add tag, slot 1,
        // slot 2 and image in left-to-right order.
        this.contentLayout.removeAllViews();
        this.currentKey = this.info.key;
        addTagView(itemInfo2);
        setSlotInfo(itemInfo2.firstInfo, 1);
        setSlotInfo(itemInfo2.secondInfo, 2);
        addImageView(itemInfo2);
        // The title appears only without a tag; with a tag, the chip's text takes its place.
        if (!itemInfo2.hasTag) {
            this.titleText.setText(itemInfo2.title);
            this.titleText.setVisibility(View.VISIBLE);
        } else {
            this.titleText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(itemInfo2.subtitle)) {
            this.subtitleText.setText(itemInfo2.subtitle);
            this.subtitleText.setVisibility(View.VISIBLE);
        } else {
            this.subtitleText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(itemInfo2.summary)) {
            this.summaryText.setText(itemInfo2.summary);
            this.summaryText.setVisibility(View.VISIBLE);
        } else {
            this.summaryText.setVisibility(View.GONE);
        }
        if (itemInfo2.hasExtraIcon) {
            this.extraIcon.setVisibility(View.VISIBLE);
        } else {
            this.extraIcon.setVisibility(View.GONE);
        }
        // Runs last, after all views and texts are in place, and may hide the subtitle or summary
        // made visible above.
        updateTextVisibility();
    }

    /**
     * Stores the width only. It takes effect at the next setInfo that gets past the key check.
     */
    public void setItemInfoBarWidth(int width) {
        this.barWidth = width;
    }
}
