/*
 * Gives the subscribe icon a background per state. After the parent's show method runs, subscribed
 * and pending states set subscribedBgRes behind the icon, and the normal state sets
 * unsubscribedBgRes. Disabled is not overridden and keeps the current background.
 */
package com.tencent.reading.ui.view.subscribe;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.thinker.bizmodule.base.R;

public class SubscribeImageAndBgView extends SubscribeImageView {

    /**
     * Read on each show method call, so setBgRes affects the next applyState.
     */
    protected int subscribedBgRes = R.drawable.subscribe_btn_bg;
    protected int unsubscribedBgRes = R.drawable.unsubscribe_btn_bg;

    public SubscribeImageAndBgView(Context context) {
        this(context, null);
    }

    public SubscribeImageAndBgView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SubscribeImageAndBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after SubscribeImageView's constructor, so these loading backgrounds replace the
        // white ones it set.
        setLoadingConfig(R.drawable.pgc_focus_button_bg_selected, R.drawable.pgc_focus_button_bg_normal);
    }

    public void setBgRes(int subscribeRes, int unsubscribeRes) {
        this.subscribedBgRes = subscribeRes;
        this.unsubscribedBgRes = unsubscribeRes;
    }

    @Override
    protected void showSubscribed() {
        super.showSubscribed();
        if (iconView != null) {
            iconView.setBackgroundResource(subscribedBgRes);
        }
    }

    @Override
    protected void showNormal() {
        super.showNormal();
        if (iconView != null) {
            iconView.setBackgroundResource(unsubscribedBgRes);
        }
    }

    @Override
    protected void showPending() {
        super.showPending();
        if (iconView != null) {
            iconView.setBackgroundResource(subscribedBgRes);
        }
    }
}
