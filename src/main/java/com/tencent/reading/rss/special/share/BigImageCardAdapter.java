/*
 * Fills a share card list whose first row is a large cover image with the special's title and
 * report count, and whose later rows show entry titles only. The base class loads up to four
 * entries when setShareData is called; loadItems here adds the shared news item itself when none
 * qualify, so row 0 still exists. getItemViewType gives row 0 type 1, which onCreateViewHolder
 * maps to the big image holder; other rows get type 0 and the title holder, and row i binds entry
 * i-1.
 */
package com.tencent.reading.rss.special.share;

import android.content.Context;
import android.text.TextUtils;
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
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class BigImageCardAdapter extends SpecialCardAdapter {

    public BigImageCardAdapter(Context context) {
        super(context);
    }

    @Override
    protected void loadItems() {
        super.loadItems();
        // When the base pass keeps no entry, the shared news item becomes the single entry, so
        // getItemCount is 1 and row 0 is still drawn; that row reads the news item, not this list.
        if (this.items.isEmpty()) {
            this.items.add((Item) this.shareData.newsItem);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Row 0 is built from the shared news item alone; a null item gives an empty title, an
        // empty image URL and no count text.
        Item item = (Item) this.shareData.newsItem;
        ZhuantiShareInfo zhuantiShareInfo = item != null ? item.zhuantiShare : null;
        ShareUtils.isGreyShare(item);
        // Holders are told apart by class: row 0 always gets a BigImageViewHolder from
        // onCreateViewHolder, and any other row gets a TitleViewHolder whose title comes from
        // entry i-1, since row 0 uses no list entry.
        if (viewHolder instanceof BigImageViewHolder) {
            BigImageViewHolder bigImageViewHolder = (BigImageViewHolder) viewHolder;
            String zhuantiTitle = item == null ? "" : item.getZhuantiTitle();
            bigImageViewHolder.titleView.setText(zhuantiTitle);
            bigImageViewHolder.bigImage.setUrl2(pickSpecialTitle(item)).release();
            int totalNum = item == null ? 0 : item.totalNum;
            // The count text appears only for a non-zero total, so 12 gives "共12篇报道"; zero sets
            // empty text, so a reused holder keeps no old count.
            bigImageViewHolder.articleAmountView.setText(totalNum != 0 ? "共" + totalNum + "篇报道" : "");
        } else if (viewHolder instanceof TitleViewHolder) {
            ((TitleViewHolder) viewHolder).titleView.setText(getItemTitle(this.items.get(i - 1)));
        }
    }

    /**
     * Despite its name, returns an image URL: the first non-empty cover URL among the special's
     * list items, or the item's own cover when none has one. For list covers ["", "u1", "u2"] it
     * returns "u1"; with no list, or only empty covers, it falls back to getCoverImageUrl(item).
     */
    private String pickSpecialTitle(Item item) {
        if (item == null) {
            return "";
        }
        String firstCoverUrl = null;
        Item[] specialListItems = item.getSpecialListItems();
        if (specialListItems != null) {
            for (Item listItem : specialListItems) {
                String coverImageUrl = ChannelListItemHelper.getCoverImageUrl(listItem);
                if (!TextUtils.isEmpty(coverImageUrl)) {
                    firstCoverUrl = coverImageUrl;
                    break;
                }
            }
        }
        return TextUtils.isEmpty(firstCoverUrl) ? ChannelListItemHelper.getCoverImageUrl(item) : firstCoverUrl;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 1) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(
                    MainBaseResources.Layout2.view_special_card_share_focus_big_image,
                    viewGroup,
                    false
            );
            return new BigImageViewHolder(inflate);
        } else {
            View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(
                    MainBaseResources.Layout2.view_special_card_share_focus_title_only,
                    viewGroup,
                    false
            );
            return new TitleViewHolder(inflate2);
        }
    }

    @Override
    public int getItemViewType(int i) {
        // Only row 0 is type 1, the big image card; every other row is type 0 and shows a title.
        return i == 0 ? 1 : 0;
    }

    @Override
    protected int getMaxItemCount() {
        // With a cap of 4, rows 1 to 3 show entries 0 to 2, because row i binds entry i-1.
        return 4;
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;

        public TitleViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(MainBaseResources.Id2.title);
        }
    }

    public static class BigImageViewHolder extends RecyclerView.ViewHolder {

        private final ImageLoaderView bigImage;
        private final TextView titleView;
        private final TextView articleAmountView;

        public BigImageViewHolder(View view) {
            super(view);
            this.bigImage = view.findViewById(MainBaseResources.Id2.big_image);
            this.titleView = view.findViewById(MainBaseResources.Id2.title);
            this.articleAmountView = view.findViewById(MainBaseResources.Id2.article_amount);
            // Image styling is set once per holder, not on each bind, so every bound cover shares
            // the dp4 corner radius, the placeholder and the scale type.
            float f = view.getContext().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.dp4);
            RoundedDrawable options = LogoOptionsProvider.createLogoOptions(7);
            this.bigImage.setRadius(f).setPlaceholderDrawable(options).setScaleType2(ScaleType.GOLDEN_SELECTION);
        }
    }
}
