/*
 * Variant of the media head view that supplies its own layout, exposes the focus view as a
 * SubscribeIconFontView and shortens titles by character count, not by measured width.
 */
package com.tencent.reading.mediacenter.manager;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.ui.view.subscribe.SubscribeIconFontView;

/**
 * 媒体中心头部视图
 */
public class MeidaHeadView extends UserCenterMediaHeadView {
    public MeidaHeadView(Context context) {
        super(context);
        init(context);
    }

    public MeidaHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MeidaHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        initViews();
    }

    @Override
    public SubscribeIconFontView getPersionFocusImageView() {
        // The layout's focus view must be a SubscribeIconFontView, or this cast throws
        // ClassCastException.
        return (SubscribeIconFontView)focusImageView;
    }

    @Override
    protected int getResId() {
        return 2131558977;
    }

    @Override
    public String ellipsizeTitle(String title) {
        // A 20-character title keeps its first 14 characters plus "...", giving 17; a null title
        // throws.
        if(title.length()>14){
            return title.substring(0,14)+"...";
        }
        return title;
    }

}
