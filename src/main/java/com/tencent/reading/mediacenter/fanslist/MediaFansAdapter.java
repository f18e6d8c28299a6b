/*
 * Binds one fan-ranking row, an RssCatListItem, into the media_fans_card_item layout. createHolder
 * wraps the inflated view in FansItemViewHolder, which looks up the child views once. bindHolder
 * then fills the rank number, name, avatar and heart text on every bind. The displayed rank comes
 * from the index that the data source stores in the item's local extra info.
 */
package com.tencent.reading.mediacenter.fanslist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.weibo.binder.CardViewHolder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;

public class MediaFansAdapter extends ItemViewBinder<RssCatListItem, MediaFansAdapter.FansItemViewHolder> {

    public MediaFansAdapter(int type) {
        super(R.layout.media_fans_card_item);
    }

    @Override
    protected FansItemViewHolder createHolder(Context context, ViewGroup root, View contentView, RssCatListItem data, int viewType) {
        return new FansItemViewHolder(contentView);
    }

    @Override
    protected void bindHolder(Context context, ViewGroup parent, FansItemViewHolder holder, RssCatListItem data, int position) {
        if (data == null) return;

        if (data.mLocalExtraInfo != null) {
            // 显示排名序号
            int index = data.mLocalExtraInfo.index;
            // Hides the rank icon and shows the number text instead; the stored index is
            // zero-based, so index 0 displays as 1.
            holder.indexIcon.setVisibility(View.GONE);
            holder.indexView.setVisibility(View.VISIBLE);
            holder.indexView.setText(String.valueOf(index + 1));
        }

        holder.nameView.setText(data.getChlname());
        String icon = data.getIcon();
        holder.iconView.setUrl(ImageRequest.from(icon, null, null, R.drawable.avatar_placeholder_night).build());
        // The badge is set to INVISIBLE rather than GONE, so it keeps its space in the row layout.
        holder.badgeView.setVisibility(View.INVISIBLE);
        bindHeart(holder, data);
    }

    /**
     * A count of zero or less sets an empty string, so no row shows a zero heart count; positive
     * counts are formatted by formatNumber and placed into the media_fans_heart string.
     */
    private void bindHeart(FansItemViewHolder holder, RssCatListItem data) {
        if (data == null) return;
        int heart = data.getHeart();
        holder.heartView.setText(heart > 0 ? AppGlobals.getApplication()
                .getResources()
                .getString(R.string.media_fans_heart, StringUtils2.formatNumber(data.getHeart())) : "");
    }

    public static class FansItemViewHolder extends CardViewHolder {
        public TextView indexView;
        public ImageView indexIcon;
        public AsyncImageBroderView iconView;
        public TextView nameView;
        public ImageView badgeView;
        public TextView heartView;

        public FansItemViewHolder(View itemView) {
            super(itemView);
            indexView = itemView.findViewById(2131363033);
            indexIcon = itemView.findViewById(R.id.rank_icon);
            iconView = itemView.findViewById(2131364981);
            nameView = itemView.findViewById(2131364990);
            badgeView = itemView.findViewById(R.id.media_badge_view);
            heartView = itemView.findViewById(2131362050);
        }
    }
}
