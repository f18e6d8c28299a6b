/*
 * Shows at most three of the focus item's special list entries as ranked cards, each with a cover
 * image, title, clock time, comment count and a 1-based index. The rows come from CardAdapter's
 * list, so binding assumes setShareData has already run.
 */
package com.tencent.reading.rss.special.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.R;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.special.ZhuantiShareInfo;
import com.tencent.reading.rss.channels.adapters.binder.ThumbnailOptions;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.weibostyle.WeiboTopIndexView;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TopIndexAdapter extends CardAdapter {

    /**
     * Holds one card's views; the image is set up once with a corner radius, an error placeholder
     * and a scale type.
     */
    public static class IndexViewHolder extends RecyclerView.ViewHolder {
        public final ImageLoaderView imageView;
        public final WeiboTopIndexView indexView;
        public final TextView timeView;
        public final TextView titleView;
        public final TextView commentView;

        public IndexViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageLoaderView) itemView.findViewById(2131364523);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.timeView = (TextView) itemView.findViewById(2131364751);
            this.commentView = (TextView) itemView.findViewById(2131362370);
            this.indexView = (WeiboTopIndexView) itemView.findViewById(2131364838);
            float radius = (float) itemView.getContext().getResources().getDimensionPixelSize(2131165894);
            this.imageView.scale(radius).error(ThumbnailOptions.createOptions(14)).scaleType(ScaleType.GOLDEN_SELECTION);
        }
    }

    public TopIndexAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share the single card layout created in onCreateViewHolder.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item focusZhuanti = (Item) this.shareData.newsItem;
        if (focusZhuanti != null) {
            ZhuantiShareInfo shareInfo = focusZhuanti.zhuantiShare;
        }
        ShareUtils.isGreyStyle(focusZhuanti);
        if (holder instanceof IndexViewHolder) {
            IndexViewHolder h = (IndexViewHolder) holder;
            Item item = (Item) this.items.get(position);
            h.titleView.setText(getDisplayTitle(item));
            h.imageView.url(ChannelItemUtils.getCoverImage(item)).recycle();
            // The timestamp is read as seconds since the epoch and scaled to milliseconds, and
            // zero or below leaves the time blank. For example, 3600 seconds becomes 3,600,000 ms
            // and is shown as hours and minutes in the device's default time zone.
            long seconds = StringUtils2.toLong(item.getTimestamp());
            if (seconds <= 0) {
                h.timeView.setText("");
            } else {
                h.timeView.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(1000 * seconds)));
            }
            // Only positive counts are shown, as the formatted number followed by a fixed label;
            // zero or below clears the text.
            int commentCount = StringUtils2.toIntSafe(item.getNotecount());
            if (commentCount > 0) {
                h.commentView.setText(StringUtils2.formatNumber(commentCount) + "评论");
            } else {
                h.commentView.setText("");
            }
            // Ranks start at 1, so the first row shows 1.
            h.indexView.setTopIndex(position + 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IndexViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131559406, parent, false));
    }

    @Override
    protected int getMaxItems() {
        // Caps loadItems at three rows.
        return 3;
    }
}
