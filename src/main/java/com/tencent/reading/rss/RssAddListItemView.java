/*
 * A list row view. getView inflates or reuses a row layout and rebinds the view fields to its
 * children, and the show and hide callbacks then drive the subscribe button through those fields.
 * The fields always hold the views found in the latest getView call, so later updates reach only
 * that row.
 */
package com.tencent.reading.rss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.subscribe.SubscribeImageView;
import com.tencent.reading.utils.TouchAreaUtils;

public class RssAddListItemView extends RssAddRow {

    public static volatile Boolean subscribedFlagDefault = false;

    protected Context context;
    protected PullRefreshListView listView;
    protected RelativeLayout clickArea;
    // 标题
    protected TextView nameView;
    // 相关信息
    protected TextView infoView;
    // 媒体头像
    protected AsyncImageView iconView;
    // 订阅btn
    protected SubscribeImageView arrowIconView;
    protected Boolean enabled;
    protected Boolean subscribed;
    protected String rssId;
    protected String rssTag;
    protected String rssInfoText;
    // listview的点击item背景
    protected int selectorResId = MainBaseResources.DrawableRes.rss_add_list_selector;

    @Override
    public View getView(LayoutInflater inflater, View convertView, int adapterPosition) {
        // A recycled row is reused when one is given; otherwise a fresh one is inflated without a
        // parent.
        if (convertView == null) {
            convertView = inflater.inflate(MainBaseResources.Layout2.rss_add_list_item, null);
        }
        // The tag is set on reused rows too, so it always matches this row's current rssTag.
        convertView.setTag(rssTag);
        nameView = (TextView) convertView.findViewById(MainBaseResources.Id2.rss_name);
        infoView = (TextView) convertView.findViewById(MainBaseResources.Id2.rss_info);
        iconView = (AsyncImageView) convertView.findViewById(MainBaseResources.Id2.rss_icon);
        arrowIconView = (SubscribeImageView) convertView.findViewById(MainBaseResources.Id2.rss_arrow_icon_btn);
        // context must be set before getView runs, or this lookup fails with a
        // NullPointerException.
        int touchExpand = context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.sub_btn_touch_area_expand);
        // Passes the same pixel amount for the first two extents and zero for the last two.
        TouchAreaUtils.expandTouchArea(arrowIconView, touchExpand, touchExpand, 0, 0);
        clickArea = (RelativeLayout) convertView.findViewById(MainBaseResources.Id2.click_area);
        clickArea.setBackgroundResource(MainBaseResources.DrawableRes.rss_add_list_item_bg);
        return convertView;
    }

    @Override
    protected void onRowShown(View convertView) {
        // Shown passes true and hidden passes false, so the value given to setSubscribedState
        // follows row visibility.
        updateSubscribedState(true);
    }

    @Override
    protected void onRowHidden(View convertView) {
        updateSubscribedState(false);
    }

    protected void updateSubscribedState(boolean visible) {
        // Both setters do nothing until getView has bound arrowIconView, so calls made before the
        // first bind are dropped.
        if (arrowIconView != null) {
            arrowIconView.setSubscribedState(visible);
        }
    }

    protected void setArrowEnabled(boolean isEnabled) {
        if (arrowIconView != null) {
            arrowIconView.setEnabled(isEnabled);
        }
    }
}
