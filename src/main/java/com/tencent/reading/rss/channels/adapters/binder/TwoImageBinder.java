/*
 * Binds the two-image card. bindViews finds the TwoImageView and hides the small tips, and
 * bindItem sets both images from the item and then the text content. Layout changes ask the view
 * to update its size. A layout without the view skips image binding.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.view.TwoImageView;

/**
 * 双图列表样式。
 */
public class TwoImageBinder extends ChannelBinderInTextMode {

    public TwoImageView twoImageView;

    public TwoImageBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.two_image_mode_item;
    }

    @Override
    protected void initViews() {
        viewType = 107;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        bindTwoImage(item);
        bindContent(item);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        handleQnaChannel();
        hideSmallTips();
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        if (twoImageView != null) {
            twoImageView.updateSize();
        }
    }

    protected void handleQnaChannel() {
        // Unlike the three-image binder, no style or size callback is set up here; the view is
        // only looked up.
        twoImageView = (TwoImageView) convertView.findViewById(R.id.two_image_view);
    }

    protected void bindTwoImage(Item item) {
        if (twoImageView == null) {
            return;
        }
        twoImageView.setTwoImage(item);
    }
}
