/*
 * Binds a row that shows a jump word with its own background drawable. bind runs the base bind,
 * applies the jump background on rows other than position 0, then sets the text. The text is taken
 * from a text Layout the item already holds, looked up by the item type RelatedNewsAdapter
 * resolves.
 */
package com.tencent.reading.module.webdetails.cascadecontent.binder;

import android.content.Context;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RelateNewsItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.webdetails.cascadecontent.RelatedNewsAdapter;

import java.util.List;

public class RelateJumpBinder extends BaseRelateBinder {

    private TextView jumpWordView;

    public RelateJumpBinder(Context context, int type) {
        super(context, type);
    }

    @Override
    protected void initViews() {
        itemBackgroundView = contentView.findViewById(MainBaseResources.Id2.related_news_jump_bar_root);
        jumpWordView = (TextView) contentView.findViewById(MainBaseResources.Id2.related_news_jump_word);
        blockView = contentView.findViewById(MainBaseResources.Id2.block);
    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layout2.related_news_jump_channel_block_new;

    }

    @Override
    public void bind(Item data, SimpleNewsDetail detail,
                     int position, int totalCount, View.OnClickListener listener, List<Item> allDatas) {
        // Base bind first, so item, position and tracking are set before this row is drawn.
        super.bind(data, detail, position, totalCount, listener, allDatas);

        updateBackground(data, position, allDatas);

        showJumpWord(data);
    }

    @Override
    protected int getBackgroundResId() {
        // Used by the base updateBackground instead of the normal related-item selector.
        return MainBaseResources.DrawableRes.related_jump_item_bg;
    }

    private void showJumpWord(Item data) {
        if (data instanceof RelateNewsItem && jumpWordView != null) {
            // When the item has no Layout for its type, setText is skipped and a recycled view
            // keeps its previous text.
            Layout layout = data.getTextLayout(RelatedNewsAdapter.resolveItemType(data));
            if (layout != null) {
                jumpWordView.setText(layout.getText());
            }
        }
    }
}
