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

    public VideoTagView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public VideoTagView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    private void bindHeadInfo(String str, String str2, boolean z, int i) {
        HeadNameIconView headNameIconView = this.headView;
        if (headNameIconView != null) {
            // str is used as the image cache key.
            headNameIconView.setUrlInfo(ImageRequestBuilder.create(str2).setWidth(2131231033).setRadius(i).setCacheKey(str).setFadeIn(z).build());
        }
    }

    protected int getLayoutId() {
        return 2131558918;
    }

    public void setData(String str, String str2, String str3, int i, boolean z) {
        // An empty first argument hides the tag and skips binding.
        if (StringUtils2.isEmpty((CharSequence) str)) {
            setVisibility(8);
            return;
        }
        setVisibility(0);
        // With an image URL, fade-in depends on whether str3 equals "7" and z is ignored. Without
        // a URL, z decides.
        if (!TextUtils.isEmpty(str2)) {
            bindHeadInfo(str, str2, TextUtils.equals(str3, "7"), i);
            return;
        }
        bindHeadInfo(str, "", z, i);
    }

    /**
     * Runs from the superclass constructors, so an overriding getLayoutId must not rely on
     * subclass fields, which are not yet assigned.
     */
    protected void initView(Context context) {
        this.context = context;
        View inflate = View.inflate(context, getLayoutId(), this);
        // Width wraps the content and height is fixed at 25 scaled units.
        setLayoutParams(new RelativeLayout.LayoutParams(-2, tagHeight));
        this.headView = (HeadNameIconView) inflate.findViewById(R.id.head_name_icon_view);
        this.headView.setTextColor(Color.parseColor("#444444"));
    }

    public void setUserNameVisible(boolean z) {
        HeadNameIconView headNameIconView = this.headView;
        if (headNameIconView != null && headNameIconView.getUserNameView() != null) {
            this.headView.getUserNameView().setVisibility(z ? 0 : 8);
        }
    }
}
