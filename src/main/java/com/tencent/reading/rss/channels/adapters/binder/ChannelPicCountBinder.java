/*
 * Single-image card that always shows its corner tip, with an image count or a default string, and
 * that sizes its image as a card with rounded corners.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.utils.AppGlobals;

public class ChannelPicCountBinder extends SingleImageBinder {
    private String defaultText;

    public ChannelPicCountBinder(Context context) {
        super(context);
        // Read once from the app resources and reused on every bind.
        this.defaultText = AppGlobals.getApplication().getResources().getString(R.string.default_tips_top_right);
    }

    @Override
    public int getLayoutResId() {
        return 2131558834;
    }

    @Override
    protected void initViewType() {
        this.viewType = 48;
    }

    @Override
    protected void updateTips(Item item) {
        // With 4 thumbnails the tip reads "4图" with an icon; with 0 or 1 it shows defaultText with
        // -1 as the icon argument. Unlike in the parent class, the tip is never hidden.
        int thumbnailCount = ArticleUtils.getThumbnailCount(item);
        if (thumbnailCount > 1) {
            this.tipsView.setTextAndIcon(thumbnailCount + "图", 2131755497);
        } else {
            this.tipsView.setTextAndIcon(this.defaultText, -1);
        }
        this.tipsView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyImageSize() {
        if (this.singleImageView != null) {
            // Uses the card height and the same corner radius on all four corners, in place of
            // SingleImageBinder's default size.
            this.singleImageView.setSizeAndRadius(ChannelDimens.cardHeight, ChannelDimens.cardRadiusPx, ChannelDimens.cornerRadius, ChannelDimens.cornerRadius, ChannelDimens.cornerRadius, ChannelDimens.cornerRadius);
        }
    }
}
