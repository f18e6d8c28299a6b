/*
 * Binds a small topic row that shows the item's topic words as a tag with an icon and an optional
 * divider. The host sets the public flags showWords, showDivider and isCompact to control what
 * appears and which layout is used. For article type "201" with ptype 3, updatePushIcon then
 * overrides the tag's visibility based on push-permission state. The divider and icon views are
 * optional in the layout, and the tag view is assumed to exist.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.R;

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.notification.NotificationHelper;

public class ZhuantiWordsBinder extends BaseChannelListItemBinder {

    private TextView tagView;
    public boolean showWords;
    public boolean showDivider;
    private View dividerView;
    private IconFont iconView;
    /**
     * Chooses between the compact and full layouts; its value when the layout id is requested
     * decides which one is inflated.
     */
    public boolean isCompact = true;

    public ZhuantiWordsBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return isCompact ? (com.tencent.reading.R.layout.channel_list_item_zhuanti_tips_compact) : (com.tencent.reading.R.layout
                .channel_list_item_zhuanti_tips);
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        String zhuantiWords = item.getZhuantiWords();
        // The tag and icon hide when words are turned off or the item has none. Otherwise they
        // show the words with size and color from ChannelDimens.
        if (!showWords || StringUtils2.isEmpty((CharSequence) zhuantiWords)) {
            tagView.setVisibility(View.GONE);
            if (iconView != null) {
                iconView.setVisibility(View.GONE);
            }
        } else {
            tagView.setText(zhuantiWords);
            tagView.setVisibility(View.VISIBLE);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ChannelDimens.titleBottomMargin);
            tagView.setTextColor(ChannelDimens.channelBarColor);
            if (iconView != null) {
                iconView.setVisibility(View.VISIBLE);
            }
        }
        // Runs after the words step, so for matching items its visibility choice wins even when
        // showWords is false.
        updatePushIcon(item);
        if (dividerView != null) {
            if (showDivider) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }
        }
    }

    private void updatePushIcon(Item item) {
        // Only items with article type "201" and ptype 3 are affected; other items keep the
        // words-based visibility.
        if ("201".equals(item.getArticletype()) && item.getPtype() == 3) {
            // The in-app push switch from the setting info; the next line checks the system
            // notification permission.
            boolean isSettingsOpen = FontSizeSetting.getInstance().getSettingInfo().isIfPush();
            boolean isPushOpen = NotificationHelper.isNotificationAllowed(AppGlobals.getApplication(), false);
            // The tag is shown while push is off in the settings or in the system
            if (!isSettingsOpen || !isPushOpen) {
                tagView.setVisibility(View.VISIBLE);
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                }
            } else {
                tagView.setVisibility(View.GONE);
                if (iconView != null) {
                    iconView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void updateMarginVisibility(boolean bigFont, boolean oderPaper) {
        // do nothing
    }

    @Override
    protected void bindViews() {
        // Without a root view, all three fields stay null; bindItem then uses tagView directly.
        if (convertView != null) {
            tagView = (TextView) convertView.findViewById(com.tencent.reading.R.id.list_section_title);
            dividerView = convertView.findViewById(2131364264);
            iconView = (IconFont) convertView.findViewById(R.id.icon);
        }
    }
}
