/*
 * Media centre header built on MeidaHeadView, whose inherited fields context, mediaTextView,
 * focusView and asyncImageView it uses. initView inflates its own layout into this view and binds
 * the text and focus views from it. setTitle writes into the text view, so it depends on initView
 * having run. getAsyncImageView returns the inherited image field, which this class never assigns.
 */
package com.tencent.reading.mediacenter.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;

/**
 * 媒体中心头部
 */
public class MeidaCenterHeadView extends MeidaHeadView{

    public MeidaCenterHeadView(Context context) {
        super(context);
    }

    public MeidaCenterHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeidaCenterHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * View's four-argument constructor exists only from Lollipop, so this constructor is limited
     * to that API level.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MeidaCenterHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initView() {
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the newly attached children; the inherited context must already be set.
        View media_center_view = LayoutInflater.from(context).inflate(R.layout.media_center_view, this, true);

        mediaTextView = (TextView) media_center_view.findViewById(R.id.media_text);

        focusView = (SubscribeImageAndBgView) media_center_view.findViewById(R.id.media_focus_view);

    }

    @Override
    public void reset() {

    }

    @Override
    public void setTitle(String title) {
        // mediaTextView is null until initView has assigned it.
        mediaTextView.setText(title);
    }

    @Override
    public View getAsyncImageView() {
        // asyncImageView is not set by initView here, so this returns whatever MeidaHeadView
        // stored, possibly null.
        return asyncImageView;
    }

    @Override
    public void setAsyncImageViewVisibility(int visibility) {

    }

    @Override
    public void setAsyncImageViewOnClickListener(OnClickListener listener) {

    }
}
