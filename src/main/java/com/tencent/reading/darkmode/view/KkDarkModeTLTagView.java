/*
 * Shows a tag label on dark-mode pages: text, an optional image to its left and an optional
 * divider line. The constructor inflates the layout and sizes the view and the image from tagSize.
 * setData then fills the text, lays the image out through layoutTagImage and applies the night
 * theme, or hides the whole view when the tag name is empty. layoutTagImage reads the line's
 * visibility, which setData sets earlier, so the order of steps inside setData matters.
 */
package com.tencent.reading.darkmode.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.kkvideo.widget.EllipsizingTextView;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.DisplayUtils;

public class KkDarkModeTLTagView extends RelativeLayout {

    public static int SIZE_NORMAL = 1;

    /**
     * At construction tagSize is SIZE_NORMAL (1), while SIZE_LARGE is 0 unless it is reassigned,
     * so the comparisons in the constructor path pick the normal 20 dp sizes.
     */
    public static int SIZE_LARGE;

    protected Context context;

    protected View line;

    protected int tagSize = SIZE_NORMAL;

    protected EllipsizingTextView tagText; // 标签文本

    protected AsyncImageBroderView tagImage; // 标签图片

    protected View tagLayout;

    /**
     * Applied to the text once in initView; setTagMaxLen changes the text view directly and does
     * not update this field.
     */
    protected int maxLines = 1;

    protected String tagName;

    public KkDarkModeTLTagView(Context context) {
        this(context, null);
    }

    public KkDarkModeTLTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KkDarkModeTLTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflates into this view, so the tag views become its children.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_timeline_tag_dark, this);

        int height = getViewHeight();

        // Height follows tagSize through getViewHeight (30 dp for large, 20 dp otherwise); width
        // wraps the content.
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, height));

        tagLayout = view.findViewById(R.id.tag_textview_layout);
        tagText = (EllipsizingTextView) view.findViewById(R.id.tag_textview);
        tagText.setMaxLines(maxLines);
        line = (View) view.findViewById(R.id.line);
        line.setVisibility(GONE);
        tagImage = (AsyncImageBroderView) view.findViewById(R.id.tag_imageview);
        // Reuses the inflated params when present so the other layout rules on the image are kept;
        // only width and height are overwritten.
        LayoutParams imgLp = (LayoutParams) tagImage.getLayoutParams();
        if (imgLp == null) {
            imgLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        if (tagSize == SIZE_LARGE) {
            imgLp.height = DisplayUtils.dipToPx(21);
            imgLp.width = DisplayUtils.dipToPx(21);
        } else {
            imgLp.height = DisplayUtils.dipToPx(20);
            imgLp.width = DisplayUtils.dipToPx(20);
        }
        tagImage.setLayoutParams(imgLp);
    }

    /**
     * 设置Tag的文字色
     */
    public void setTagColor(int color) {
        if (tagText != null) {
            tagText.setTextColor(color);
        }
    }

    /**
     * 设置标签 文字的大小
     *
     * @param tagTextSize 文字大小
     */
    public void setTagTextSize(int tagTextSize, float i) {
        if (tagText != null) {
            //不进行缩放
            tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
        }
    }

    /**
     * 设置标签 最大行数
     *
     * @param i 最大行数
     */
    public void setTagMaxLen(int i) {
        if (tagText != null) {
            tagText.setMaxLines(i);
        }
    }

    public void setData(String tagName, String imgUrl, String tagType, int style) {
        setData(tagName, imgUrl, tagType, style, false);
    }

    /**
     * style is a resource id. It is used for the line color and is also passed to applyTheme,
     * which ignores it in night mode.
     */
    public void setData(String tagName, String imgUrl, String tagType, int style, boolean isShowLine) {
        this.tagName = tagName;
        if (isShowLine) {
            line.setBackgroundColor(Application.getInstance().getResources()
                    .getColor(style));
            line.setVisibility(VISIBLE);
        } else {
            line.setVisibility(GONE);
            // Without the line, the left padding is set to zero and the other three paddings are
            // kept.
            tagLayout.setPadding(0, tagLayout.getPaddingTop(), tagLayout.getPaddingRight(),
                    tagLayout.getPaddingBottom());
        }
        if (!TextUtils.isEmpty(tagName)) {
            if (tagText != null) {
                tagText.setText(tagName);
            }
            setVisibility(View.VISIBLE);
            // The image is shown only when a URL is given and tagType is "7". A URL with any other
            // type, or an empty URL, hides the image.
            if (!TextUtils.isEmpty(imgUrl)) {
                layoutTagImage(imgUrl, TextUtils.equals(tagType, "7"));
            } else {
                layoutTagImage("", false);
            }
            // Always applies the night theme, so the text gets the night tag color whatever style
            // is.
            applyTheme(true, style);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * The text color comes from the night color or from style read as a color resource id, and the
     * background selector follows the same flag. Nothing changes when the text view is missing.
     */
    public void applyTheme(boolean night, int style) {
        if (tagText != null) {
            if (night) {
                tagText.setTextColor(context.getResources().getColor(R.color.night_video_detail_recommend_tag_color));
            } else {
                tagText.setTextColor(context.getResources().getColor(style));
            }
            setBackgroundResource(night ? R.drawable.night_video_publisher_selector : R.drawable.video_publisher_selector);
        }
    }

    public void applyNightTheme() {
            tagText.setTextColor(context.getResources().getColor(R.color.night_video_detail_recommend_tag_color));
            setBackgroundResource(R.drawable.night_video_publisher_selector);
    }

    /**
     * Builds new params for tagLayout on every call. With an image, the text block sits to the
     * right of the image. Without one, it sits right of the line when the line is visible, and is
     * centered in the parent otherwise. Must run after the line's visibility has been set.
     */
    protected void layoutTagImage(String imgUrl, boolean isAuth) {
        if (tagLayout != null && tagText != null && tagImage != null) {
            LayoutParams textViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (isAuth) {
                tagImage.setUrl(ImageRequest.of(imgUrl,
                        getResources().getDrawable(R.drawable.comment_wemedia_head), null, -1).build());
                tagImage.setVisibility(View.VISIBLE);
                textViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tag_imageview);
                textViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                if (null != tagText.getLayoutParams()) {
                    tagText.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
                }
            } else {
                tagImage.setVisibility(View.GONE);
                if (null != tagText.getLayoutParams()) {
                    if (line.getVisibility() == View.VISIBLE) {
                        textViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.line);
                        textViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    } else {
                        textViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    }
                    tagText.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
                }
            }
            tagLayout.setLayoutParams(textViewLayoutParams);
        }
    }

    public void setMaxWidth(int maxWidth) {
        if (tagText != null) {
            tagText.setMaxWidth(maxWidth);
        }
    }

    /**
     * Example: with tagSize 1 and SIZE_LARGE 0, this returns dipToPx(20).
     */
    protected int getViewHeight() {
        int height;
        if (tagSize == SIZE_LARGE) {
            height = DisplayUtils.dipToPx(30);
        } else {
            height = DisplayUtils.dipToPx(20);
        }
        return height;
    }
}
