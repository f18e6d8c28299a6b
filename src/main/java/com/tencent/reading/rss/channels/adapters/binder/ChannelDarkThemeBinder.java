/*
 * Dark-theme variant of the default channel binder. After the default binding it repaints the row
 * with a dark background, a thin translucent white divider and title text whose brightness marks
 * whether the item was read.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.graphics.Color;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.shareprefrence.NewsReadPrefs;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

public class ChannelDarkThemeBinder extends DefaultChannelBinder {
    public ChannelDarkThemeBinder(BaseChannelListItemBinder baseChannelListItemBinder) {
        super(baseChannelListItemBinder);
    }

    /**
     * Does nothing unless the view already has a text layout with a paint. The read-state key is
     * the item id, with a_ver appended for article type "100" when a_ver is non-empty: id "abc"
     * with a_ver "3" is looked up as "abc3". Read titles get white at reduced alpha and unread
     * titles get opaque white.
     */
    private void applyTextColor(Item item, TextLayoutView textLayoutView) {
        if (item != null && textLayoutView != null && textLayoutView.getLayout() != null && textLayoutView.getLayout().getPaint() != null) {
            String key = item.getId();
            if ("100".equals(item.getArticletype()) && !StringUtils2.isEmpty(item.getA_ver())) {
                key = key + item.getA_ver();
            }
            if (NewsReadPrefs.isRead(key)) {
                textLayoutView.getLayout().getPaint().setColor(Color.parseColor("#b3ffffff"));
            } else {
                textLayoutView.getLayout().getPaint().setColor(Color.parseColor("#ffffff"));
            }
        }
    }

    private void applyDividerStyle(Item item, int i) {
        if (((BaseChannelListItemBinder) this.delegate).convertView != null) {
            if (((BaseChannelListItemBinder) this.delegate).bottomDivider != null) {
                ViewGroup.LayoutParams paramsBottomDivider = ((BaseChannelListItemBinder) this.delegate).bottomDivider.getLayoutParams();
                if (paramsBottomDivider != null) {
                    // The divider is forced to half a dip high, whatever height the default layout
                    // gave it.
                    paramsBottomDivider.height = DeviceUtils2.dipToPx(0.5f);
                    ((BaseChannelListItemBinder) this.delegate).bottomDivider.setLayoutParams(paramsBottomDivider);
                }
                ((BaseChannelListItemBinder) this.delegate).bottomDivider.setBackgroundColor(Color.parseColor("#19ffffff"));
            }
            ((BaseChannelListItemBinder) this.delegate).convertView.setBackgroundColor(Color.parseColor("#1C1C1E"));
            if (((BaseChannelListItemBinder) this.delegate).clickableView != null) {
                ((BaseChannelListItemBinder) this.delegate).clickableView.setVisibility(View.GONE);
            }
            applyTextColor(item, ((BaseChannelListItemBinder) this.delegate).textLayoutView);
        }
    }

    @Override
    public void bindItem(Item item, int i) {
        // The default binding runs first, so the dark colors set afterwards replace the ones it
        // applied.
        super.bindItem(item, i);
        applyDividerStyle(item, i);
    }
}
