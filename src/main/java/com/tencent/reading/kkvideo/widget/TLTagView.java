/*
 * Shows a tag label with an optional circular icon to the left of its text, built on a
 * RelativeLayout that inflates layout_timeline_tag. The constructor reads the tag type from XML,
 * then initView picks the view height, the icon size and the text's maximum width from that type
 * and from whether the host is a KkVideoDetailBaseActivity. It also sets up a Fresco hierarchy
 * with a circular placeholder. The setData overloads set the text and visibility, then hand off to
 * updateImageTag. That method either loads the icon and places the text to its right, or hides the
 * icon and centers the text.
 */
package com.tencent.reading.kkvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.fresco.drawee.backends.pipeline.Fresco;
import com.tencent.fresco.drawee.drawable.ScalingUtils;
import com.tencent.fresco.drawee.generic.GenericDraweeHierarchy;
import com.tencent.fresco.drawee.generic.GenericDraweeHierarchyBuilder;
import com.tencent.fresco.drawee.generic.RoundingParams;
import com.tencent.fresco.drawee.view.GenericDraweeView;
import com.tencent.fresco.imagepipeline.request.ImageRequestBuilder;
import com.tencent.reading.R;
import com.tencent.reading.job.image.ImagePlaceholders;
import com.tencent.reading.kkvideo.detail.KkVideoDetailBaseActivity;
import com.tencent.reading.res.StyleableAttrs;
import com.tencent.reading.utils.DisplayUtils;

public class TLTagView extends RelativeLayout {
    //  大的标签
    public static int bigTagType = 0;

    //  小的标签
    public static int altTagType = 1;

    private GenericDraweeView imageView;

    private GenericDraweeHierarchy hierarchy;

    /**
     * Read only in the constructors, so setting it afterwards does not redo the sizes chosen in
     * initView; the one-argument constructor keeps bigTagType.
     */
    protected int tagType = bigTagType;

    protected EllipsizingTextView textView;

    protected View textLayout;

    private Context context;

    /**
     * Pixel values computed once when the class loads; only setData(String) applies them, as
     * padding around the text layout.
     */
    public static final int paddingHorizontal = DisplayUtils.dpToPx(10);
    public static final int paddingVertical = DisplayUtils.dpToPx(5);


    public TLTagView(Context context) {
        super(context);
        initView(context);
    }

    public TLTagView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 of the styleable array holds the tag type; anything other than bigTagType, such
        // as altTagType, gets the small sizes below.
        TypedArray rArray = context.obtainStyledAttributes(attrs, StyleableAttrs.TLtagView);
        if (rArray != null) {
            tagType = rArray.getInteger(0, bigTagType);
            // The TypedArray is pooled, so it is recycled as soon as the single value has been
            // read.
            rArray.recycle();
        }
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View layout = View.inflate(context, R.layout.layout_timeline_tag, this);
        // A big tag is 25dp tall and a small one 20dp; these params are only a default that a
        // parent may replace when the view is added.
        int height = tagType == bigTagType ? DisplayUtils.dpToPx(25) : DisplayUtils.dpToPx(20);
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height));

        textLayout = layout.findViewById(R.id.tag_textview_layout);
        textView = (EllipsizingTextView) layout.findViewById(R.id.tag_textview);
        imageView = (GenericDraweeView) layout.findViewById(R.id.tag_imageview);
        // The cast resolves to RelativeLayout.LayoutParams; if the inflated layout gave the icon
        // no params, new wrap-content ones are made before the size is set.
        LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        if (null == params) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        if (tagType == bigTagType) {
            params.height = DisplayUtils.dpToPx(21);
            params.width = DisplayUtils.dpToPx(21);
            // In the video detail screen the text is capped at a fixed 120dp; elsewhere it is
            // capped at half the screen width, e.g. 540px on a 1080px-wide screen.
            if ((context instanceof KkVideoDetailBaseActivity)) {
                textView.setMaxWidth(DisplayUtils.dpToPx(120));
            } else {
                textView.setMaxWidth(DisplayUtils.getScreenWidth() / 2);
            }
        } else {
            params.height = DisplayUtils.dpToPx(16);
            params.width = DisplayUtils.dpToPx(16);
            if ((context instanceof KkVideoDetailBaseActivity)) {
                textView.setMaxWidth(DisplayUtils.dpToPx(80));
            } else {
                textView.setMaxWidth(DisplayUtils.getScreenWidth() / 3);
            }
        }
        imageView.setLayoutParams(params);
        // The placeholder bitmap is 21dp, the big-tag icon size, for both tag types.
        Bitmap bitmap = ImagePlaceholders.getBitmap(R.drawable.comment_wemedia_head, DisplayUtils.dpToPx(21), DisplayUtils.dpToPx(21));
        // Fade duration 0 shows the loaded image at once; rounding as a circle applies to the
        // placeholder and to the loaded image alike.
        hierarchy = new GenericDraweeHierarchyBuilder(this.context.getResources())
                .setRoundingParams(RoundingParams.asCircle())
                .setFadeDuration(0)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .setPlaceholderImage(new BitmapDrawable(getContext().getResources(), bitmap))
                .build();
        imageView.setHierarchy(hierarchy);
    }

    /**
     * 设置tag字体颜色
     */
    public void setTagColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * The argument is a dimension resource id, resolved to pixels and applied with the pixel unit
     * so no further scaling happens.
     */
    public void setTagTextSize(int textSizeId) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSizeId));
    }

    public void setTextMaxLen(int maxLen) {
        textView.setMaxWidth(maxLen);
    }

    public void setData(String tag, String imageUrl, String icon_type) {
        if (!TextUtils.isEmpty(tag)) {
            textView.setText(tag);
            setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(imageUrl)) {
                // The icon is shown only for a non-empty URL with icon_type "7"; e.g. a URL with
                // icon_type "3" goes to the else path of updateImageTag and the icon stays hidden.
                updateImageTag(imageUrl, TextUtils.equals(icon_type, "7"));
            } else {
                updateImageTag("", false);
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Unlike setTagTextSize, this passes a plain number with no unit, so TextView treats it as
     * scaled pixels.
     */
    public void setTextSize(int size) {
        if (textView != null) {
            textView.setTextSize(size);
        }
    }

    public void setData(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            // Both the width and the height become wrap-content, which replaces the fixed height
            // set in initView.
            int height = tagType == bigTagType ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height));
            textLayout.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            setBackgroundResource(R.drawable.button_tl_tag_big);
            textView.setText(tag);
            setVisibility(View.VISIBLE);
            updateImageTag("", false);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Each call builds new LayoutParams for the text layout, so any rules left by an earlier call
     * are dropped.
     */
    protected void updateImageTag(String url, boolean audioClipTag) {
        if (audioClipTag) {
            //  显示URI
            imageView.setController(
                    Fresco.newDraweeControllerBuilder()
                            .setCallerContext(null)
                            .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build())
                            .setAutoPlayAnimations(true)
                            .setOldController(imageView.getController())
                            .build());
            imageView.setVisibility(View.VISIBLE);
            // The text layout is pinned to the right of the icon and centered vertically, so the
            // two sit side by side.
            LayoutParams paramsForTextLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            paramsForTextLayout.addRule(RelativeLayout.RIGHT_OF, R.id.tag_imageview);
            paramsForTextLayout.addRule(RelativeLayout.CENTER_VERTICAL);

            textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            textLayout.setLayoutParams(paramsForTextLayout);
        } else {
            //  不显示URI
            imageView.setVisibility(View.GONE);

            RelativeLayout.LayoutParams paramsForTextLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            textView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // With the icon gone, the text layout is centered both ways inside the tag.
            paramsForTextLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
            textLayout.setLayoutParams(paramsForTextLayout);
        }
    }

    public void setData(String tag, String imageUrl, String icon_type, int iconLoc, boolean isNeedFade) {
        // Text width cap: 80dp when iconLoc is not 1; 110dp when iconLoc is 1 and fading is
        // needed; otherwise 180dp. The cap is applied even when the tag turns out empty.
        int maxLen = DisplayUtils.dpToPx(110);
        if (iconLoc != 1) {
            maxLen = DisplayUtils.dpToPx(80);
        } else {
            if (!isNeedFade) {
                maxLen = DisplayUtils.dpToPx(180);
            }
        }
        if (textView != null) {
            textView.setMaxWidth(maxLen);
        }
        if (!TextUtils.isEmpty(tag)) {
            if (textView != null) {
                textView.setText(tag);
            }
            setVisibility(View.VISIBLE);
            // Unlike the three-argument setData, only a null imageUrl hides the icon; an empty one is passed on.
            updateImageTag(imageUrl, imageUrl != null && TextUtils.equals(icon_type, "7"));
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Same effect as setTextMaxLen, but with a null check on the text view; the value is in
     * pixels.
     */
    public void setMaxWidth(int maxLen) {
        if (textView != null) {
            textView.setMaxWidth(maxLen);
        }
    }
}
