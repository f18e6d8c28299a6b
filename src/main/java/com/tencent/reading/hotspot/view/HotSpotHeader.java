/*
 * Renders a card header with three parts: an image from the item's bar icon, sized from the icon's
 * stated dimensions; a relative time built from a timestamp in seconds; and a right-side icon and
 * text that act as a share button. Construction sets the defaults, reads the optional maximum
 * image height from XML, inflates the layout and wires the click listener, in that order. bind
 * must be called for each item. It loads the image, sets the time and right-side content from a
 * HeaderInfo, and tags the right-side text with the item so a click can attach report parameters
 * before calling HeaderClickListener.
 */
package com.tencent.reading.hotspot.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtt.base.stat.VideoReporter;
import com.tencent.reading.feeds.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.helper.ItemReportHelper;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.imagelib.ScaleType;

import java.util.HashMap;
import java.util.Map;

public class HotSpotHeader extends LinearLayout {
    private Context context;
    public HeaderClickListener listener;
    private IconFont right2Icon;
    private IconFont timeIcon;
    private TextView right1TextView;
    private TextView right2TextView;
    /**
     * Height in pixels used when the item has no usable icon; it is read from a dimension resource
     * in initView.
     */
    private int defaultImageHeight;
    /**
     * Upper limit on image height from the XML attribute. It is -1 when the attribute is absent
     * and 0 when no attribute set is given; both values disable the limit.
     */
    private int maxImageSize;
    /**
     * Placeholder resource for the image request when the item has no icon with a size; the
     * default is -1.
     */
    private int defaultHeaderRes;
    private float defaultHeaderRatio;
    private ScaleType defaultImageScaleType;
    private AsyncImageView imageView;

    public HotSpotHeader(Context context) {
        this(context, null);
    }

    public HotSpotHeader(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HotSpotHeader(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The defaults are assigned before readAttributes and initView because initView passes
        // defaultImageScaleType to the image view.
        this.defaultHeaderRes = -1;
        this.defaultHeaderRatio = 4.6875f;
        this.defaultImageScaleType = ScaleType.FIT_START;
        readAttributes(context, attributeSet);
        initView(context);
    }

    private void setRight1Desc(String desc) {
        // Empty text hides the view instead of showing a blank label.
        if (!TextUtils.isEmpty(desc)) {
            this.right1TextView.setVisibility(View.VISIBLE);
            this.right1TextView.setText(desc);
            return;
        }
        this.right1TextView.setVisibility(View.GONE);
    }

    private void setRight2Info(HeaderInfo headerInfo) {
        if (headerInfo == null) {
            setRight2Content(-1, "");
        } else {
            setRight2Content(headerInfo.iconRes, headerInfo.text);
        }
    }

    private void setTimeView(String timestamp) {
        IconFont iconFont;
        try {
            // The timestamp is in seconds and is multiplied by 1000 before formatting. An empty,
            // zero or negative value hides the text, and a non-numeric value reaches the catch
            // below with the same result. The time icon is hidden in every branch.
            if (TextUtils.isEmpty(timestamp) || Long.valueOf(timestamp).longValue() <= 0) {
                setRight1Desc("");
                iconFont = this.timeIcon;
            } else {
                setRight1Desc(StringUtils2.formatDayRelative(Long.valueOf(timestamp).longValue() * 1000));
                iconFont = this.timeIcon;
            }
            iconFont.setVisibility(View.GONE);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            setRight1Desc("");
            this.timeIcon.setVisibility(View.GONE);
        }
    }

    private void setRight2Content(int iconRes, String text) {
        // A -1 icon or an empty text hides both the icon and the text, so the two always appear
        // together.
        if (iconRes == -1 || TextUtils.isEmpty(text)) {
            this.right2Icon.setVisibility(View.GONE);
            this.right2TextView.setVisibility(View.GONE);
            return;
        }
        this.right2Icon.setVisibility(View.VISIBLE);
        this.right2TextView.setVisibility(View.VISIBLE);
        // The icon code is read from a string resource through the application object, and the
        // same code is passed as both arguments.
        String iconCode = AppGlobals.getApplication().getString(iconRes);
        this.right2Icon.setIconCode(iconCode, iconCode);
        this.right2TextView.setText(text);
    }

    public View getRight2Desc() {
        return this.right2TextView;
    }

    public void setDefaultHeaderRatio(float ratio) {
        this.defaultHeaderRatio = ratio;
    }

    public void setDefaultHeaderRes(int res) {
        this.defaultHeaderRes = res;
    }

    public void setDefaultImageScaleType(ScaleType scaleType) {
        this.defaultImageScaleType = scaleType;
    }

    public void setListener(HeaderClickListener headerClickListener) {
        this.listener = headerClickListener;
    }

    protected void initClickListeners() {
        this.right2TextView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (HotSpotHeader.this.listener != null) {
                    // The tag is the item stored by bind. When it is present, the item's report
                    // parameters are copied and the share fields are added to the view before the
                    // listener runs. With no listener, nothing is reported.
                    if (view.getTag() != null) {
                        Item item = (Item) view.getTag();
                        Map<String, String> reportParams = ItemReportHelper.getReportParams(item);
                        Map<String, Object> hashMap = new HashMap<>(reportParams);
                        hashMap.put("actionid", "click_share");
                        hashMap.put("click_type", "single");
                        hashMap.put("eid", "share_button");
                        hashMap.put("area", "list");
                        VideoReporter.setElementId(view, "share_button");
                        VideoReporter.setElementParams(view, hashMap);
                    }
                    HotSpotHeader.this.listener.onHeaderClick(view);
                }
            }
        }.withIntervalMs(600));
        // Enlarges the share text's touch area by 50.
        DeviceUtils2.expandTouchAreas(50, new View[]{this.right2TextView});
    }

    protected void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_hotspot_header, this, true);
        this.imageView = findViewById(R.id.header_image);
        this.imageView.setDefaultImageScaleType(this.defaultImageScaleType);
        // The default scale type can be changed through its setter, but the loaded image always
        // uses FIT_START.
        this.imageView.setActualImageScaleType(ScaleType.FIT_START);
        this.timeIcon = findViewById(R.id.time_icon);
        this.right1TextView = findViewById(R.id.right1_txt);
        this.right2Icon = findViewById(R.id.right2_icon);
        this.right2TextView = findViewById(R.id.right2_txt);
        this.defaultImageHeight = context.getResources().getDimensionPixelSize(R.dimen.D60);
        initClickListeners();
    }

    protected void readAttributes(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedArray = null;
            try {
                typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.HotSpotHeader);
                // Reads the first attribute of the HotSpotHeader styleable, defaulting to -1 when
                // it is not set.
                this.maxImageSize = typedArray.getDimensionPixelOffset(0, -1);
                if (typedArray != null) {
                    typedArray.recycle();
                }
            } catch (Throwable th) {
                // The array is recycled on both paths, and any failure is rethrown.
                if (typedArray != null) {
                    typedArray.recycle();
                }
                throw th;
            }
        }
    }

    public void bind(Item item, HeaderInfo headerInfo) {
        // Passes the current default resource and ratio; loadHeaderImage replaces both when the
        // item carries an icon with a size.
        loadHeaderImage(this.imageView, item, this.defaultHeaderRes, this.defaultHeaderRatio);
        // headerInfo must be non-null here because its timestamp is read directly.
        setTimeView(headerInfo.timestamp);
        setRight2Info(headerInfo);
        if (this.right2TextView != null) {
            // The click listener reads this tag to build the report parameters.
            this.right2TextView.setTag(item);
        }
    }

    protected void setImageSize(AsyncImageView asyncImageView, int width, int height, int maxWidth) {
        if (asyncImageView != null) {
            float heightScale = 1.0f;
            // Scales both sides by the smaller ratio so that width ≤ maxWidth and height ≤ maxImageSize.
            // For example, 1200x300 with limits 900 and 200 gives min(0.75, 0.667), which is
            // 800x200. A width of -2 (WRAP_CONTENT) never triggers the width cap and is not scaled.
            if ((maxWidth > 0 && width > maxWidth) || (this.maxImageSize > 0 && height > this.maxImageSize)) {
                float widthScale = 1.0f;
                if (maxWidth > 0 && width > maxWidth) {
                    widthScale = (((float) maxWidth) * 1.0f) / ((float) width);
                }
                if (this.maxImageSize > 0 && height > this.maxImageSize) {
                    heightScale = (((float) this.maxImageSize) * 1.0f) / ((float) height);
                }
                float min = Math.min(widthScale, heightScale);
                height = (int) (((float) height) * min);
                if (width > 0) {
                    width = (int) (((float) width) * min);
                }
            }
            ViewGroup.LayoutParams layoutParams = asyncImageView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(width, height);
            } else {
                layoutParams.width = width;
                layoutParams.height = height;
            }
            asyncImageView.setLayoutParams(layoutParams);
        }
    }

    protected void loadHeaderImage(AsyncImageView asyncImageView, Item item, int placeholderRes, float aspectRatio) {
        if (asyncImageView != null) {
            boolean hasSize = false;
            // A null item counts as having no icon, so the default size, ratio and placeholder
            // apply.
            String iconUrl = item == null ? "" : item.zhuantiBarIcon;
            int iconHeight = item == null ? 0 : item.zhuantiBarIconHeight;
            int iconWidth = item == null ? 0 : item.zhuantiBarIconWidth;
            boolean hasUrl = !TextUtils.isEmpty(iconUrl);
            if (iconHeight > 0 && iconWidth > 0) {
                hasSize = true;
            }
            // The width limit is half of ChannelDimens.screenHeight.
            int maxWidth = (int) (ChannelDimens.screenHeight / 2.0f);
            if (hasUrl && hasSize) {
                float widthF = (float) iconWidth;
                float heightF = (float) iconHeight;
                // Icon dimensions are scaled by screenHeight / 1080. For a 600x100 icon and a
                // screen height of 2160 the scale is 2, giving 1200x200. The width limit of 1080
                // then scales that to 1080x180 when maxImageSize is unset.
                float scale = ChannelDimens.screenHeight / 1080.0f;
                setImageSize(asyncImageView, (int) (widthF * scale), (int) (heightF * scale), maxWidth);
                // The ratio comes from the unscaled icon, 6.0 in that example, and the placeholder
                // becomes bg_default.
                aspectRatio = (1.0f * widthF) / heightF;
                placeholderRes = R.drawable.bg_default;
            } else {
                // Without both a URL and a size, the width wraps its content, the height is the
                // default, and the ratio and placeholder passed in are used.
                setImageSize(asyncImageView, ViewGroup.LayoutParams.WRAP_CONTENT, this.defaultImageHeight, maxWidth);
            }
            asyncImageView.setDefaultImageScaleType(this.defaultImageScaleType);
            asyncImageView.setAspectRatio(aspectRatio);
            // The request is built even when the URL is empty, in which case only the placeholder
            // resource is supplied.
            asyncImageView.setUrl(ImageRequest.of(iconUrl, null, null, placeholderRes).build());
        }
    }

    public static class HeaderInfo {
        /**
         * An iconRes of -1 or an empty text makes setRight2Content hide the right-side icon and
         * text.
         */
        public int iconRes;
        public String text;
        public String timestamp;

        public HeaderInfo(int iconRes, String text, String timestamp) {
            this.iconRes = iconRes;
            this.text = text;
            this.timestamp = timestamp;
        }
    }

    public interface HeaderClickListener {
        void onHeaderClick(View view);
    }
}
