/*
 * Fills a share card with up to three hotspot entries, each row showing the entry's cover, title,
 * publish time, comment count and a rank number. Entries come from the base class's filtered list,
 * which is loaded when setShareData is called. Every row uses the single small image layout, so
 * the view type is always 0, and row i binds entry i with rank i+1.
 */
package com.tencent.reading.rss.special.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.reading.job.image.RoundedDrawable;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.special.ZhuantiShareInfo;
import com.tencent.reading.rss.channels.adapters.binder.LogoOptionsProvider;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.weibostyle.WeiboTopIndexView;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HotspotCardAdapter extends SpecialCardAdapter {

    public HotspotCardAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Item item = (Item) this.shareData.newsItem;
        ZhuantiShareInfo zhuantiShareInfo = item != null ? item.zhuantiShare : null;
        ShareUtils.isGreyShare(item);
        if (viewHolder instanceof SmallImageViewHolder) {
            SmallImageViewHolder smallImageViewHolder = (SmallImageViewHolder) viewHolder;
            Item listItem = this.items.get(i);
            String itemTitle = getItemTitle(listItem);
            smallImageViewHolder.titleView.setText(itemTitle);
            smallImageViewHolder.smallImage.setUrl2(ChannelListItemHelper.getCoverImageUrl(listItem)).release();
            // The timestamp is read as seconds since the epoch and scaled by 1000 for Date, then
            // shown as HH:mm in the default time zone; a value of zero or less clears the time
            // view, so a reused row keeps no stale time.
            long seconds = StringFormatUtils.parseLong(listItem.getTimestamp());
            if (seconds <= 0) {
                smallImageViewHolder.timeView.setText("");
            } else {
                smallImageViewHolder.timeView.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(1000 * seconds)));
            }
            // A count of zero, including text that parseIntOrZero reads as zero, clears the label;
            // a positive count goes through formatCount before the comment label is appended.
            int commentCount = StringFormatUtils.parseIntOrZero(listItem.getNotecount());
            if (commentCount > 0) {
                smallImageViewHolder.commentNumView.setText(StringFormatUtils.formatCount((long) commentCount) + "评论");
            } else {
                smallImageViewHolder.commentNumView.setText("");
            }
            // Ranks start at 1, so row 0 shows 1 and the third row shows 3.
            smallImageViewHolder.topIndexView.setTopIndex(i + 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SmallImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                MainBaseResources.Layout2.view_special_card_share_hotspot_small_image,
                viewGroup,
                false
        ));
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    protected int getMaxItemCount() {
        // The cap is applied in the base loadItems, so at most three rows and ranks 1 to 3 appear.
        return 3;
    }

    public static class SmallImageViewHolder extends RecyclerView.ViewHolder {

        private final ImageLoaderView smallImage;
        private final TextView titleView;
        private final TextView timeView;
        private final TextView commentNumView;
        private final WeiboTopIndexView topIndexView;

        public SmallImageViewHolder(View view) {
            super(view);
            this.smallImage = view.findViewById(MainBaseResources.Id2.small_image);
            this.titleView = view.findViewById(MainBaseResources.Id2.title);
            this.timeView = view.findViewById(MainBaseResources.Id2.time_text_view);
            this.commentNumView = view.findViewById(MainBaseResources.Id2.comment_num_text_view);
            this.topIndexView = view.findViewById(MainBaseResources.Id2.top_index_view);
            // Styling is fixed once per holder: the dp4 corner radius in pixels, a placeholder
            // from LogoOptionsProvider and the GOLDEN_SELECTION scale type, shared by every cover
            // bound later.
            float f = view.getContext().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.dp4);
            RoundedDrawable options = LogoOptionsProvider.createLogoOptions(14);
            this.smallImage.setRadius(f).setPlaceholderDrawable(options).setScaleType2(ScaleType.GOLDEN_SELECTION);
        }
    }
}
