/*
 * Fills a ListView row for each reward entry with an avatar, the nick and the total amount, plus a
 * badge when mediaflag is positive. getView reuses rows through a view holder, bindData writes the
 * item's fields, and bindClick attaches a fresh avatar listener. That listener opens either a
 * media center or a user center, then reports the click.
 */
package com.tencent.reading.rose.data;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rose.RoseRewardListItem;
import com.tencent.reading.report.BossReportHelper;
import com.tencent.reading.ui.adapter.VoteListBase;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.utils.DebouncedClickListener;

/**
 * Lists reward entries. The dataList, context and listView fields come from VoteListBase.
 */
public class RoseRewardListAdapter extends VoteListBase<RoseRewardListItem> {
    public RoseRewardListAdapter(Context context, ListView list) {
        this.context = context;
        this.listView = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RewardViewHolder holder;
        if (convertView == null) {
            holder = new RewardViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(MainBaseResources.Layout2.rose_reward_list_item, (ViewGroup) null);
            holder.itemView = convertView;
            holder.icon = (AsyncImageView) convertView.findViewById(MainBaseResources.Id2.rose_reward_list_item_icon);
            holder.qiehaoIcon = (AsyncImageView) convertView.findViewById(MainBaseResources.Id2.rose_reward_list_item_user_qiehao_icon);
            holder.nameText = (TextView) convertView.findViewById(MainBaseResources.Id2.rose_reward_list_item_name);
            holder.priceText = (TextView) convertView.findViewById(MainBaseResources.Id2.rose_reward_list_item_price);
            convertView.setTag(holder);
        } else {
            holder = (RewardViewHolder) convertView.getTag();
        }
        final RoseRewardListItem item = this.dataList.get(position);
        bindData(item, holder);
        bindClick(item, holder);
        return convertView;
    }

    private void bindData(RoseRewardListItem item, RewardViewHolder holder) {
        // A null item leaves the recycled row showing whatever it displayed before.
        if (item != null) {
            holder.icon.setUrl(ImageRequestBuilder.create(item.head_url, null, null, MainBaseResources.DrawableRes.comment_icon_grayhead).build());
            holder.nameText.setText(item.nick);
            // The amount gets the 元 suffix, e.g. a total_price of 12 renders as "12元".
            holder.priceText.setText(item.total_price + "元");
            // Visibility is set on both branches so a recycled row does not keep the badge from
            // its previous item.
            if (item.mediaflag > 0) {
                holder.qiehaoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.qiehaoIcon.setVisibility(View.GONE);
            }
        }
    }

    private void bindClick(final RoseRewardListItem item, RewardViewHolder holder) {
        // A new listener is built on every bind so that it captures this row's item, replacing the
        // one left from the row's earlier use.
        DebouncedClickListener listener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Context context = RoseRewardListAdapter.this.context;
                // Navigation and reporting happen only when the adapter's context is an Activity;
                // otherwise the click does nothing.
                if (context instanceof Activity) {
                    if (item.mediaflag > 0) {
                        RoseRewardListAdapter.this.jumpToMedia(item);
                    } else {
                        MediaCenterManager.startUserCenter(RoseRewardListAdapter.this.context, item.coral_uid, item.uin, false, "rose_reward_list");
                    }
                    BossReportHelper.reportRoseRewardItemClick();
                }
            }
        };
        // Sets the listener's interval to 800 ms. Only the avatar icon gets this listener.
        listener.setIntervalMs(800);
        holder.icon.setOnClickListener(listener);
    }

    private void jumpToMedia(RoseRewardListItem item) {
        // Builds a minimal channel for startMediaCenter: its id is the item's mediaid, its name is
        // the nick, and it is marked empty.
        RssCatListItem channel = new RssCatListItem();
        channel.setChlid(item.mediaid);
        channel.setChlname(item.nick);
        channel.setEmpty(true);
        MediaCenterManager.startMediaCenter(this.context, channel, "rose_reward_list");
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    /**
     * Cached child views of one row, stored as that row's tag so getView skips findViewById on
     * reuse.
     */
    private static class RewardViewHolder {
        AsyncImageView icon;
        View itemView;
        TextView nameText;
        TextView priceText;
        AsyncImageView qiehaoIcon;

        private RewardViewHolder() {
            this.itemView = null;
            this.icon = null;
            this.qiehaoIcon = null;
            this.nameText = null;
            this.priceText = null;
        }
    }
}
