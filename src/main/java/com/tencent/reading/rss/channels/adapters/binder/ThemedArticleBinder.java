/*
 * Restyles a delegated article cell for a dark theme after the normal binding has run. The cell
 * gets a 0.5 dp translucent white top divider and a dark background, its dislike view is hidden,
 * and the title color is dimmed for articles already read. Read status comes from NewsReadPrefs
 * and is keyed by item id, with the article version appended for type "100" items.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.shareprefrence.NewsReadPrefs;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;

/**
 * 深色主题的cell样式
 */

public class ThemedArticleBinder extends ArticleBaseBinder {
    public ThemedArticleBinder(BaseChannelListItemBinder delegate) {
        super(delegate);
    }


    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // Runs after super.bindItem, so these colors override whatever the delegate has set.
        applyDividerStyle(item, position);
    }

    /**
     * 设置深色主题的分割线和背景
     */
    private void applyDividerStyle(final Item data, final int currentPos) {
        // Nothing is styled until the delegate has a convertView.
        if (delegate.convertView != null) {
            if (delegate.topDivider != null) {
                ViewGroup.LayoutParams params = delegate.topDivider.getLayoutParams();
                if (params != null) {
                    // Only the divider's height changes, and its width is kept.
                    params.height = MobileUtil.dp2px(0.5f);
                    delegate.topDivider.setLayoutParams(params);
                }
                delegate.topDivider.setBackgroundColor(Color.parseColor("#19ffffff"));
            }

            delegate.convertView.setBackgroundColor(Color.parseColor("#1C1C1E"));
            if (delegate.dislikeView != null) {
                delegate.dislikeView.setVisibility(View.GONE);
            }

            updateTextColor(data, delegate.textLayoutView);
        }
    }


    /**
     * 设置title颜色，已读新闻使用暗色.
     */
    private void updateTextColor(Item data, TextLayoutView layoutView) {
        if (data != null && layoutView != null
                && layoutView.getLayout() != null
                && layoutView.getLayout().getPaint() != null) {
            String keyId = data.getId();
            // Type "100" items are tracked per version: id "abc" with a_ver "2" is looked up as
            // "abc2", so a new version counts as unread.
            if ("100".equals(data.getArticletype())
                    && !StringFormatUtils.isEmpty(data.getA_ver())) {
                keyId += data.getA_ver();
            }
            if (NewsReadPrefs.isRead(keyId)) {
                // The color is set on the text layout's paint rather than through a TextView, and
                // #b3ffffff is white at about 70% alpha.
                layoutView.getLayout().getPaint().setColor(Color.parseColor("#b3ffffff"));
            } else {
                layoutView.getLayout().getPaint().setColor(Color.parseColor("#ffffff"));
            }
        }
    }
}
