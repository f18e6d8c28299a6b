/*
 * Binds one fan ranking row: a rank badge or number, the name, the avatar and a contribution
 * count. The rank is the ExtraInfo.index that FansListDataSource sets. The first three ranks use
 * drawables from indexIconResIds, and later ones show the rank as 1-based text. bindHeart fills
 * the count text last.
 */
package com.tencent.reading.mediacenter.fanslist;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewHolder;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;

public class MediaFansCardAdapter extends ItemViewBinder<RssCatListItem, MediaFansCardAdapter.MediaFansViewHolder> {

    /**
     * Maps rank index to badge drawable; keys 0 to 2 are filled, so its size is 3.
     */
    private SparseArray<Integer> indexIconResIds = new SparseArray<>();

    public MediaFansCardAdapter(int channelId) {
        super(MainBaseResources.Layout2.item_media_fans_card);
        indexIconResIds.put(0, MainBaseResources.DrawableRes.discover_list_1);
        indexIconResIds.put(1, MainBaseResources.DrawableRes.discover_list_2);
        indexIconResIds.put(2, MainBaseResources.DrawableRes.discover_list_3);
    }

    @Override
    protected MediaFansViewHolder createHolder(Context context, ViewGroup parent, View convertView, RssCatListItem item, int position) {
        return new MediaFansViewHolder(convertView);
    }

    @Override
    protected void bindHolder(Context context, ViewGroup parent, MediaFansViewHolder viewHolder, RssCatListItem item, int position) {

        if (item == null) {
            return;
        }
        // Rows without ExtraInfo leave the rank views untouched.
        if (item.mLocalExtraInfo != null) {
            int index = item.mLocalExtraInfo.index;
            // Relies on the keys running from 0 without gaps, so size() is the first rank without
            // a badge. For example, index 2 shows the third badge and index 3 shows the text "4".
            if (index < indexIconResIds.size()) {
                viewHolder.topIndexImage.setVisibility(View.VISIBLE);
                viewHolder.topIndexImage.setImageResource(indexIconResIds.get(index));
                // INVISIBLE keeps the number's space in the layout while the badge shows, whereas
                // the badge is GONE when the number shows.
                viewHolder.indexText.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.topIndexImage.setVisibility(View.GONE);
                viewHolder.indexText.setVisibility(View.VISIBLE);
                viewHolder.indexText.setText(String.valueOf(index + 1));
            }
        }
        viewHolder.userNameText.setText(item.getChlname());
        String iconUrl = item.getIcon();
        viewHolder.userIcon.setUrl(ImageRequestBuilder.create(iconUrl, null, null, MainBaseResources.DrawableRes.default_icon_head_round).build());
        // The V icon is hidden on every bind.
        viewHolder.userVIcon.setVisibility(View.INVISIBLE);
        bindHeart(viewHolder, item);
    }

    private void bindHeart(MediaFansViewHolder holder, RssCatListItem item) {
        if (item == null) {
            return;
        }
        // Only positive counts are shown, formatted by formatCount into the bixin_gongxianzhi
        // string. Zero or less clears the text so a reused view drops an earlier count.
        if (item.getHeart() > 0) {
            String valueText = AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.bixin_gongxianzhi,
                    StringFormatUtils.formatCount((long) item.getHeart()));
            holder.bixinCountText.setText(valueText);
        } else {
            holder.bixinCountText.setText("");
        }
    }

    /**
     * Looks up the row's views once, when the holder is created.
     */
    public static class MediaFansViewHolder extends ItemViewHolder {
        public TextView indexText;
        public ImageView topIndexImage;
        public AsyncImageBroderView userIcon;
        public TextView userNameText;
        public ImageView userVIcon;
        public TextView bixinCountText;

        public MediaFansViewHolder(View itemView) {
            super(itemView);
            indexText = (TextView) itemView.findViewById(MainBaseResources.Id2.index_tv);
            topIndexImage = (ImageView) itemView.findViewById(MainBaseResources.Id2.top_index_img);
            userIcon = (AsyncImageBroderView) itemView.findViewById(MainBaseResources.Id2.user_icon_aibv);
            userNameText = (TextView) itemView.findViewById(MainBaseResources.Id2.user_name_tv);
            userVIcon = (ImageView) itemView.findViewById(MainBaseResources.Id2.user_v_icon);
            bixinCountText = (TextView) itemView.findViewById(MainBaseResources.Id2.bixin_count_tv);
        }
    }
}
