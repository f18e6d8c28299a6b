package com.tencent.viola.adapter;

import android.text.TextPaint;
import android.view.View;

import com.tencent.viola.commons.ImageAdapterHolder;
import com.tencent.viola.core.ViolaInstance;
import com.tencent.viola.ui.component.image.ImageAction;
import com.tencent.viola.ui.view.VImageView;
import com.tencent.viola.ui.view.VRefreshLayout;

/**
 * Stand-in for the viola SDK's component adapter (the viola SDK is not served): what the host does for
 * the SDK's components (fonts, emoticons, images, clicks, the pull-to-refresh header).
 */
public interface VComponentAdapter {
    boolean useCustomFont(TextPaint paint, String fontFamily, int fontStyle);

    CharSequence setEmoticonText(CharSequence str, int size);

    void setImage(String url, VImageView view, ImageAdapterHolder holder, ViolaInstance instance, boolean autoCrop);

    void onClick(View v, Object params);

    void onDoubleClick(View v, Object params);

    void onVRParamsChange(View view, Object params);

    void requestImage(String url, int width, int height, boolean enableWebp, ImageAction action, boolean priorityImmediately);

    void setImgSpan(String imageUrl, int width, int height, ImageAdapterHolder holder);

    void initKdRefresh(VRefreshLayout refreshView);
}
