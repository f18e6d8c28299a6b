/*
 * Turns one row of a special-report list into a share-poster card. It asks the given
 * SpecialReportAdapter2 for the child view at the stored group and child positions, hides the
 * interactive and decorative parts, and makes the row unclickable. It also supplies the card's
 * timestamp, icon, title and id to the SpecialSharePosterCard base.
 */
package com.tencent.reading.rss.special.share;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.feeds.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibostyle.ItemExtraHelper;
import com.tencent.reading.rss.channels.weibostyle.WeiboStyleHeaderView;
import com.tencent.reading.rss.special.SpecialReportAdapter2;

public class CardShareItem extends SpecialSharePosterCard {
    private SpecialReportAdapter2 adapter;
    private int childPosition;
    private int groupPosition;

    public CardShareItem(SpecialReportAdapter2 adapter, int childPosition, int groupPosition) {
        this.adapter = adapter;
        this.childPosition = childPosition;
        this.groupPosition = groupPosition;
    }

    @Override // com.tencent.reading.rss.special.share.SpecialSharePosterCard
    protected View createContentView(ViewGroup parent) {
        // No convertView is passed, so the adapter builds a fresh row instead of reusing one shown
        // in the list; isExpanded is false.
        View view = this.adapter.getChildView(this.groupPosition, this.childPosition, false, null, parent);
        View functionView = view.findViewById(R.id.weibo_style_function_bar);
        if (functionView != null) {
            // 8 is View.GONE, so the hidden bar also stops taking space in the card's layout.
            functionView.setVisibility(8);
        }
        View bottomDivider = view.findViewById(R.id.bottom_divider);
        if (bottomDivider != null) {
            bottomDivider.setVisibility(8);
        }
        View header = view.findViewById(R.id.header);
        // The header is hidden only when it is a WeiboStyleHeaderView; any other view with this id
        // stays visible.
        if (header instanceof WeiboStyleHeaderView) {
            header.setVisibility(8);
        }
        // The card is shown as a static picture, so taps on the row are turned off.
        view.setClickable(false);
        return view;
    }

    @Override // com.tencent.reading.rss.special.share.SpecialSharePosterCard
    public int getLayoutId() {
        return R.mipmap.icon_longpic64;
    }

    @Override // com.tencent.reading.rss.special.share.SpecialSharePosterCard
    protected String getNewsTimestamp() {
        // Uses the related-zhuanti timestamp of the news item and falls back to the base timestamp
        // when that is null or empty. With no share data, or a newsItem that is not an Item, it
        // returns an empty string.
        if (this.shareData != null && (this.shareData.newsItem instanceof Item)) {
            String timestamp = ItemExtraHelper.getRelatedZhuantiTimestamp((Item) this.shareData.newsItem);
            return TextUtils.isEmpty(timestamp) ? super.getNewsTimestamp() : timestamp;
        }
        return "";
    }

    @Override // com.tencent.reading.rss.special.share.SpecialSharePosterCard
    public String getTitle() {
        return "zhuanti_cell_pic";
    }

    @Override // com.tencent.reading.rss.special.share.SpecialSharePosterCard
    public String getId() {
        return "卡片分享";
    }
}
