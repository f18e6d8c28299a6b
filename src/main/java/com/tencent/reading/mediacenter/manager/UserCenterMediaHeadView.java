/*
 * Header view for a media center page that inflates its layout into itself, keeps the
 * head-and-name icon view and focus image found there, and exposes them through getters, click
 * helpers and title fitting. Subclasses choose another layout by overriding getResId.
 */
package com.tencent.reading.mediacenter.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.user.view.HeadNameIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.DisplayUtils;

import javax.annotation.Nullable;

/**
 * 媒体中心头部视图
 */
public class UserCenterMediaHeadView extends RelativeLayout {
    protected SubscribeImageAndBgView focusImageView;
    protected Context context;
    protected HeadNameIconView headNameIconView;
    public UserCenterMediaHeadView(Context context) {
        super(context);
        init(context);
    }

    public UserCenterMediaHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserCenterMediaHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        initViews();
    }

    @Nullable
    public View getAsyncImageView() {
        return headNameIconView.getHeadView();
    }

    public SubscribeImageAndBgView getPersionFocusImageView() {
        return focusImageView;
    }

    /**
     * Called from the constructor through initViews, so an override must not read its own
     * subclass's fields, which are not yet set.
     */
    protected int getResId() {
        return 2131559222;
    }

    public TextView getTitleView() {
        return headNameIconView.getUserNameView();
    }

    public void setAsyncImageViewOnClickListener(OnClickListener onClickListener) {
        headNameIconView.getHeadView().setOnClickListener(onClickListener);
    }

    public void setHeadIconInfo(ImageRequestBuilder.ImageRequest info) {
        // Only this setter checks for a missing head view; getTitleView and the click methods read
        // it directly.
        if(headNameIconView != null){
            headNameIconView.setUrlInfo(info);
        }
    }

    /**
     * Cuts the title with a trailing ellipsis so it fits 97dp, measured with the name view's
     * paint; on any exception the title is returned unchanged.
     */
    public String ellipsizeTitle(String title) {
        try {
            title = (String) TextUtils.ellipsize(title, headNameIconView.getUserNameView().getPaint(), DisplayUtils.dipToPx(97), TextUtils.TruncateAt.END);
        } catch (Exception e) {
        }
        return title;
    }
    protected void initViews() {
        // With attachToRoot true, the content is added to this view and the returned view is this
        // view, which findViewById then searches.
        View view = LayoutInflater.from(context).inflate(getResId(), this, true);
        headNameIconView = view.findViewById(R.id.media_head_icon);
        focusImageView = view.findViewById(R.id.media_focus_image);
    }

    /**
     * Fires the listener that setAsyncImageViewOnClickListener attached to the head view.
     */
    public void clickHeadView() {
        if (headNameIconView.getHeadView() != null) {
            headNameIconView.getHeadView().performClick();
        }
    }

}
