/*
 * Shows a header row for the focus item followed by title rows for its special list entries. Row 0
 * is the header, with the focus item's title, a cover image and a total count; each later row at
 * position p shows items[p - 1]. loadItems keeps at most four entries and falls back to the focus
 * item itself when none qualify, so the list is never empty and row 0 always exists.
 */
package com.tencent.reading.rss.special.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class ZhuantiHeaderAdapter extends CardAdapter {

    /**
     * Views for the header row; the image gets a corner radius, an error placeholder and a scale
     * type once.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView countView;
        public final ImageLoaderView imageView;
        public final TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageLoaderView) itemView.findViewById(2131362039);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.countView = (TextView) itemView.findViewById(2131361966);
            float radius = (float) itemView.getContext().getResources().getDimensionPixelSize(2131165894);
            this.imageView.scale(radius).error(ThumbnailOptions.createOptions(7)).scaleType(ScaleType.GOLDEN_SELECTION);
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }

    public ZhuantiHeaderAdapter(Context context) {
        super(context);
    }

    /**
     * Returns a cover-image address for the header, not a title. It takes the first non-empty
     * cover among the special list items, else the item's own cover, or an empty string for a null
     * item.
     */
    private String pickTitle(Item item) {
        if (item == null) {
            return "";
        }
        String title = null;
        Item[] specialItems = item.getSpecialListItems();
        if (specialItems != null) {
            for (Item focus : specialItems) {
                title = ChannelItemUtils.getCoverImage(focus);
                if (!TextUtils.isEmpty(title)) {
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(title)) {
            return ChannelItemUtils.getCoverImage(item);
        }
        return title;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row uses header type 1 and the rest use 0, matching the layouts chosen in
        // onCreateViewHolder.
        return position == 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item focusZhuanti = (Item) this.shareData.newsItem;
        if (focusZhuanti != null) {
            ZhuantiShareInfo info = focusZhuanti.zhuantiShare;
        }
        ShareUtils.isGreyStyle(focusZhuanti);
        if (!(holder instanceof HeaderViewHolder)) {
            // Title rows are offset by one because row 0 is the header, so position 1 shows
            // items[0].
            if (holder instanceof TitleViewHolder) {
                ((TitleViewHolder) holder).titleView.setText(getDisplayTitle(this.items.get(position - 1)));
            }
        } else {
            HeaderViewHolder h = (HeaderViewHolder) holder;
            String subTitle = focusZhuanti == null ? "" : focusZhuanti.getZhuantiTitle();
            h.titleView.setText(subTitle);
            h.imageView.url(pickTitle(focusZhuanti)).recycle();
            int totalCount = focusZhuanti == null ? 0 : focusZhuanti.totalNum;
            // A total of 0 clears the text; otherwise the number is wrapped in a fixed label.
            h.countView.setText(totalCount == 0 ? "" : "共" + totalCount + "篇报道");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131559404, parent, false));
        }
        return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131559405, parent, false));
    }

    @Override
    protected int getMaxItems() {
        return 4;
    }

    @Override
    protected void loadItems() {
        super.loadItems();
        // With no qualifying entries the focus item becomes the only entry, which keeps the item
        // count at one so the header at position 0 is still bound.
        if (this.items.isEmpty()) {
            this.items.add((Item) this.shareData.newsItem);
        }
    }
}
