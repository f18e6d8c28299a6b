package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.feeds.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.viola.vinstance.view.ViolaInstanceView;

public class ViolaBinder extends BaseChannelListItemBinder {

    private ViolaInstanceView violaInstanceView;

    public ViolaBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        // super.initViews() is not called. marginView is assigned here so the base margin logic
        // has a divider to toggle.
        violaInstanceView = itemView.findViewById(R.id.viola_instance_view);
        marginView = itemView.findViewById(R.id.rss_divider);
        applyRightMargin();
    }

    @Override
    public void bindData(Item item, int position) {
        super.bindData(item, position);
        // Applies the head flags before the viola content is bound.
        updateMarginVisibility(item.isRssHead(), item.isRssSecond());
        violaInstanceView.bindData(item, position, getChannelId());
    }

    @Override
    protected void prepareLayout() {
        functionBarType = 151;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_channel_binder_viola_cell;
    }

    @Override
    protected void updateMarginVisibility(boolean isDailyTimelineHead, boolean isStickTopHead) {
        super.updateMarginVisibility(isDailyTimelineHead, isStickTopHead);

        if (marginView != null && marginView.getVisibility() == View.VISIBLE) {
            int bgColor;
            if (ItemTypeUtils.isDailyTimelineStick(getChannelId(), getActionListener())) {
                bgColor = ListDimens.dividerColorStick;
            } else {
                bgColor = ListDimens.dividerColor;
            }
            marginView.setBackgroundColor(bgColor);
            ViewGroup.LayoutParams layoutParams = marginView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = ListDimens.dividerHeight;
                marginView.setLayoutParams(layoutParams);
            }
        }
    }
}
