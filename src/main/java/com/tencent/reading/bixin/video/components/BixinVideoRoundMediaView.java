/*
 * A round-head variant of the media view that inflates its own layout, turns off VIP display on
 * the icon, and sets its own placeholder, button backgrounds and loading resources. The subscribe
 * button is a square sized from a dimension resource. Its setData shows or hides the button by
 * whether the card has a channel id, which overrides the visibility the parent sets from the
 * subscribed state.
 */
package com.tencent.reading.bixin.video.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.subscribe.SubscribeIconFontView;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.utils.AppGlobals;

public class BixinVideoRoundMediaView extends BixinVideoMediaView {
    public BixinVideoRoundMediaView(Context context) {
        super(context);
    }

    public BixinVideoRoundMediaView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BixinVideoRoundMediaView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override // com.tencent.reading.bixin.video.components.BixinVideoMediaView
    public void setData(Item item, String str) {
        // The parent runs first, so this choice wins: a card with a channel id shows the button
        // even when the media is already subscribed, and a null card hides it.
        super.setData(item, str);
        if (this.rssCatItem == null || TextUtils.isEmpty(this.rssCatItem.getChlid()) || TextUtils.isEmpty(this.rssCatItem.getChlid())) {
            this.subscribeView.setVisibility(View.GONE);
        } else {
            this.subscribeView.setVisibility(View.VISIBLE);
        }
    }

    @Override // com.tencent.reading.bixin.video.components.BixinVideoMediaView
    protected void initView(Context context) {
        // Replaces the parent's initView without calling super, so the parent's layout is never
        // inflated.
        System.currentTimeMillis();
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(2131558623, this);
        this.headIconView = (HeadIconView) inflate.findViewById(R.id.user_head_icon);
        this.headIconView.setNeedShowVip(false);
        setHeadPlaceholderRes(2131232234);
        this.subscribeView = (SubscribeImageAndBgView) inflate.findViewById(R.id.subscribe_iv);
        this.subscribeView.setBgRes(2131231096, 2131231094);
        this.subscribeView.setLoadingConfig(2131231962, 2131231965);
        // getDimension returns pixels as a float, and the cast drops the fraction; the same value
        // is then used for both width and height.
        int dimension = (int) AppGlobals.getApplication().getResources().getDimension(2131165689);
        this.subscribeView.setWidthAndHeight(dimension, dimension);
        ((SubscribeIconFontView) this.subscribeView).setShowIcon(false);
        setListeners();
    }
}
