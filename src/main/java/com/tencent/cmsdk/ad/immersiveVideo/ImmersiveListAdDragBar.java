/*
 * Renders an ad as a bar in the pull-down style, with an icon and title, subtitle and
 * call-to-action text. The icon URL is handed to the shared image loader, and the three text lines
 * are copied from the model. The child views are assigned in findViews, so that call must come
 * before bindListeners or bindData, which both dereference them.
 */
package com.tencent.cmsdk.ad.immersiveVideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.cmsdk.AdError2;
import com.tencent.cmsdk.R;
import com.tencent.cmsdk.core.AdManager;
import com.tencent.cmsdk.ad.BaseView;
import com.tencent.cmsdk.api.ImageLoader;
import com.tencent.cmsdk.model.AdInfo;

/**
 * 信息流沉浸式视频
 * 支持下拉广告条样式
 */
public class ImmersiveListAdDragBar extends BaseView<AdInfo> implements View.OnClickListener {
    /**
     * Holds the model from the latest bindData, assigned before the icon load uses its image URL.
     */
    private AdInfo adModel;
    private ImageView imageView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView actionView;

    public ImmersiveListAdDragBar(Context context) {
        super(context);
    }

    public ImmersiveListAdDragBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        // The layout for the pull-down bar; it must define the same four child ids as the plain
        // bar.
        return 2131558553;
    }

    @Override
    public void findViews(Context context) {
        imageView = findViewById(R.id.icon);
        subtitleView = findViewById(R.id.description);
        actionView = findViewById(R.id.cta);
        // id desp feeds the title and id description feeds the subtitle, so the field roles differ
        // from the id names.
        titleView = findViewById(R.id.desp);
    }

    @Override
    public void applyLayoutConfig(AdError2 layoutConfig) {

    }

    @Override
    public void bindListeners() {
        // The root and the title both route their clicks to this class's onClick.
        setOnClickListener(this);
        titleView.setOnClickListener(this);
    }

    @Override
    public void bindData(AdInfo model) {
        adModel = model;
        // 加载图标
        AdManager.getImageLoader()
                .load(
                        context,
                        new ImageLoader.Builder(adModel.imageUrl).into(imageView));
        // setText calls run after the icon load is started; they do not wait for the image to
        // arrive.
        titleView.setText(model.title);
        subtitleView.setText(model.subtitle);
        actionView.setText(model.actionText);
    }

    @Override
    public void onClick(View view) {
    }

}
