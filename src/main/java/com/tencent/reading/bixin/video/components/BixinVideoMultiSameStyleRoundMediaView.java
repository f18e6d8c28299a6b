/*
 * A variant of the round media view with the same layout, whose subscribe button is a fixed 38 by
 * 19 dp button with its own background and loading resources and no icon.
 */
package com.tencent.reading.bixin.video.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.ui.view.subscribe.SubscribeIconFontView;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.user.view.HeadIconView;

public class BixinVideoMultiSameStyleRoundMediaView extends BixinVideoRoundMediaView {
    public BixinVideoMultiSameStyleRoundMediaView(Context context) {
        super(context);
    }

    public BixinVideoMultiSameStyleRoundMediaView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BixinVideoMultiSameStyleRoundMediaView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override // com.tencent.reading.bixin.video.components.BixinVideoRoundMediaView, com.tencent.reading.bixin.video.components.BixinVideoMediaView
    protected void initView(Context context) {
        System.currentTimeMillis();
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(2131558623, this);
        this.headIconView = (HeadIconView) inflate.findViewById(R.id.user_head_icon);
        this.headIconView.setNeedShowVip(false);
        setHeadPlaceholderRes(2131232234);
        this.subscribeView = (SubscribeImageAndBgView) inflate.findViewById(R.id.subscribe_iv);
        this.subscribeView.setBgRes(2131231097, 2131231095);
        this.subscribeView.setLoadingConfig(2131231963, 2131231966);
        // The height is 19 dp and the width 38 dp, so the button is twice as wide as it is tall.
        int dpToPx = VideoHelper.dpToPx(context, 19);
        int dpToPx2 = VideoHelper.dpToPx(context, 38);
        // Width comes first, so the 38 dp value is passed first.
        this.subscribeView.setWidthAndHeight(dpToPx2, dpToPx);
        ((SubscribeIconFontView) this.subscribeView).setShowIcon(false);
        // The layout params get the same size so that the parent measures the button to match;
        // they are non-null because the view was inflated into this parent.
        ViewGroup.LayoutParams layoutParams = this.subscribeView.getLayoutParams();
        layoutParams.height = dpToPx;
        layoutParams.width = dpToPx2;
        this.subscribeView.setLayoutParams(layoutParams);
        // Must come after both views are found, since it sets listeners on each.
        setListeners();
    }
}
