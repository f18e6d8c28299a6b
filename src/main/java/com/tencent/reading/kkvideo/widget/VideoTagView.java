/*
 * Fixed-height tag row that shows a user's name and icon through an inflated HeadNameIconView.
 * Construction inflates the layout from getLayoutId into this view, pins the height and colors the
 * name text. setData then either hides the row when the name is empty or hands name, icon URL,
 * radius and fade-in choice to bindHeadInfo, which builds the image request.
 */
package com.tencent.reading.kkvideo.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.user.view.HeadNameIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

public class VideoTagView extends RelativeLayout {
    private static final int tagHeight = DeviceUtils2.dipToPx(25);
    private Context context;
    protected HeadNameIconView headView;

    public VideoTagView(Context context) {
        super(context);
        initView(context);
    }

    public VideoTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void bindHeadInfo(String name, String iconUrl, boolean fadeIn, int vipLevel) {
        HeadNameIconView headNameIconView = this.headView;
        if (headNameIconView != null) {
            // name is used as the image cache key.
            headNameIconView.setUrlInfo(ImageRequestBuilder.create(iconUrl).setWidth(2131231033).setRadius(vipLevel).setCacheKey(name).setFadeIn(fadeIn).build());
        }
    }

    /**
     * Called from the constructor through initView, so an override must not rely on subclass
     * fields, and its layout must contain head_name_icon_view.
     */
    protected int getLayoutId() {
        return 2131558918;
    }

    public void setData(String name, String iconUrl, String source, int vipLevel, boolean fadeIn) {
        // An empty name leaves the header view untouched, so while hidden it keeps whatever it
        // last showed.
        if (StringUtils2.isEmpty((CharSequence) name)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // With an image URL, fade-in depends on whether source equals "7" and fadeIn is ignored. Without
        // a URL, fadeIn decides.
        if (!TextUtils.isEmpty(iconUrl)) {
            bindHeadInfo(name, iconUrl, TextUtils.equals(source, "7"), vipLevel);
            return;
        }
        // Without a URL the request is still built, with an empty string as its URL.
        bindHeadInfo(name, "", fadeIn, vipLevel);
    }

    protected void initView(Context context) {
        this.context = context;
        View root = View.inflate(context, getLayoutId(), this);
        // Replaces any layout params from the constructor's attributes: width wraps content and
        // height is the fixed 25 dp tag height.
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, tagHeight));
        this.headView = (HeadNameIconView) root.findViewById(R.id.head_name_icon_view);
        this.headView.setTextColor(Color.parseColor("#444444"));
    }

    public void setUserNameVisible(boolean visible) {
        HeadNameIconView headNameIconView = this.headView;
        // Does nothing when the header view or its name view is missing.
        if (headNameIconView != null && headNameIconView.getUserNameView() != null) {
            this.headView.getUserNameView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
