/*
 * Binds the footer row of a special-topic channel block: it shows the item's topic words with an
 * icon and an optional divider, each switched by flags set on the binder before binding. The
 * layout is chosen from showHeadline, bindViews looks up the three views, and bindItem sets text,
 * styling and visibility. updatePushFooter can then override the text and icon visibility for one
 * kind of item, depending on whether push is on in the app settings and notifications are allowed
 * by the system.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.notification.NotificationHelper;

public class ChannelSpecialFooterBinder extends BaseChannelListItemBinder {

    boolean showText;
    boolean showDivider;
    /**
     * Defaults to true, so the headline layout is used unless setShowHeadline(false) is called.
     */
    boolean showHeadline = true;

    private TextView footerText;
    private IconFont icon;
    private View divider;

    public ChannelSpecialFooterBinder(Context context) {
        super(context);
    }

    public void setShowHeadline(boolean showHeadline) {
        this.showHeadline = showHeadline;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    @Override
    protected void bindViews() {
        // Lookups are skipped while there is no convertView; icon and divider may be missing from
        // a layout, which is why later code null-checks them.
        if (convertView != null) {
            footerText = convertView.findViewById(R.id.channel_special_footer_text);
            divider = convertView.findViewById(R.id.rss_head_divider);
            icon = convertView.findViewById(R.id.icon);
        }
    }

    @Override
    public int getLayoutResId() {
        // Read each time the layout id is requested, so changing showHeadline affects only views
        // inflated afterwards.
        return showHeadline ? R.layout.channel_special_footer_layout : R.layout.channel_special_footer_layout_no_headline;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);

        String text = item.getZhuantiWords();

        // 文字
        if (showText && !StringFormatUtils.isEmpty(text)) {
            // footerText is used without a null check here and in updatePushFooter, so both
            // layouts must contain channel_special_footer_text.
            footerText.setText(text);
            footerText.setVisibility(View.VISIBLE);

            footerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListDimens.listHorizontalSpecialTitleTextSize);
            footerText.setTextColor(ListDimens.titleTextColor);

            if (icon != null) {
                icon.setVisibility(View.VISIBLE);
            }
        } else {
            footerText.setVisibility(View.GONE);
            if (icon != null) {
                icon.setVisibility(View.GONE);
            }
        }

        // Runs after the text branch, so for matching items its push-based visibility replaces the
        // result of showText and the empty-text check.
        updatePushFooter(item);

        if (divider != null) {
            if (showDivider) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
        }
    }

    // 推送未完全开启时显示底部文字
    private void updatePushFooter(Item item) {
        // Only items with article type "201" and ptype 3 are changed; every other item keeps the
        // visibility set in bindItem.
        if (!"201".equals(item.getArticletype())) {
            return;
        }
        if (item.getPtype() != 3) {
            return;
        }
        boolean ifPush = SettingsManager.getInstance().getSettingInfo().isIfPush();
        boolean notificationEnabled = NotificationHelper.isNotificationEnabled(AppGlobals.getApplication());
        // Text and icon are shown unless both the app push setting and system notifications are
        // on; for example, push on with notifications blocked still shows them.
        if (!(ifPush && notificationEnabled)) {
            footerText.setVisibility(View.VISIBLE);
            if (icon != null) {
                icon.setVisibility(View.VISIBLE);
            }
        } else {
            footerText.setVisibility(View.GONE);
            if (icon != null) {
                icon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void updateMarginVisibility(boolean shouldShow, boolean show) {

    }

    @Override
    protected void initViews() {

    }
}
