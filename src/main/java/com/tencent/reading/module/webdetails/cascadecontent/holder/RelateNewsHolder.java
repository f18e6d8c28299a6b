/*
 * Plain related-news row showing only text. After the base bind it sets a background for rows past
 * the first and copies the text of the item's cached layout into a TextView. It uses the
 * top-rounded background instead of the base default.
 */
package com.tencent.reading.module.webdetails.cascadecontent.holder;

import android.content.Context;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RelateNewsItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.webdetails.cascadecontent.RelatedAdapter;

import java.util.List;

public class RelateNewsHolder extends BaseItemHolder {

    private TextView contentText;

    public RelateNewsHolder(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.detail_cascade_related_news_item;
    }

    @Override
    protected void initViews() {
        backgroundView = itemView.findViewById(R.id.relate_container);
        contentText = (TextView) itemView.findViewById(R.id.relate_content);
        dividerView = itemView.findViewById(R.id.divider_line);
    }

    @Override
    public void bind(Item item, SimpleNewsDetail newsDetail, int position, int totalCount, View.OnClickListener itemClickListener, List<Item> data) {
        super.bind(item, newsDetail, position, totalCount, itemClickListener, data);

        // Must follow super.bind, because updateBackground checks the position that call stores.
        updateBackground(item, position, data);
        updateText(item);
    }

    private void updateText(Item item) {
        if (!(item instanceof RelateNewsItem)) {
            return;
        }

        if (contentText == null) {
            return;
        }

        // The layout key comes from the adapter's type resolution for the item, not from this
        // holder's viewType.
        int itemType = RelatedAdapter.resolveItemType(item);
        Layout layout = item.getTextLayout(itemType);
        if (layout != null) {
            // A null layout leaves the previous text in place.
            contentText.setText(layout.getText());
        }
    }

    @Override
    protected int getBackgroundRes() {
        // Used by updateBackground for every row after the first.
        return R.drawable.bg_recy_top_round_news_detail;
    }

}
