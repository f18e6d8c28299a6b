/*
 * Binds a BixinTagItem into a list row that shows a tag icon, a tag title and up to three video
 * cover thumbnails. bindHolder sets the icon, then fills the title and the thumbnails from the
 * item's video list. Each filled thumbnail gets a debounced click that opens the tag detail page
 * at that video's index within the tag's list. ViewHolder looks up the row's child views once, so
 * binding only assigns data, and thumbnail slots with no matching video are hidden.
 */
package com.tencent.reading.bixin.tag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.bixin.detail.SvTagDetailBuilder;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.rss.channels.view.ThreeImageView;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewBinder;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewHolder;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.List;

public class BixinTagAdapter
        extends ItemViewBinder<BixinTagItem, BixinTagAdapter.ViewHolder> {
    /**
     * The base binder is handed the tag list item layout as the row content view.
     */
    public BixinTagAdapter(int contentViewLayoutId) {
        super(MainBaseResources.Layout2.bixin_tag_list_item);
    }

    @Override
    protected ViewHolder createHolder(
            Context context,
            ViewGroup parent,
            View contentView,
            BixinTagItem itemData,
            int position) {

        // The holder only wraps the inflated view; item data and position are first used in
        // bindHolder.
        return new ViewHolder(contentView);
    }

    @Override
    protected void bindHolder(
            Context context,
            ViewGroup parent,
            ViewHolder holder,
            BixinTagItem item,
            int position) {
        // Nothing here depends on the item, so every row gets the same icon: a red avatar
        // background plus an image request with an empty URL and the topic icon drawable.
        holder.tagImage.setBackgroundResource(MainBaseResources.DrawableRes.sub_channel_red_avatar_bg);
        holder.tagImage.setUrl(ImageRequestBuilder.create("", null, null,
                MainBaseResources.DrawableRes.my_sub_topic_item_left_icon).build());

        bindTagTitle(item, holder.tagText);
        loadThreeImages(item, holder.threeImages);
    }

    /**
     * Pairs each image slot with the video at the same index in tagItem.list. With 2 videos and 3
     * slots, slots 0 and 1 load covers and get click handlers, and slot 2 is hidden. An empty list
     * returns before any slot is touched, so the slots keep whatever they showed before.
     */
    private void loadThreeImages(BixinTagItem tagItem, ThreeImageView threeImageView) {
        if (tagItem == null || CollectionUtils.isEmpty(tagItem.list) || threeImageView == null) {
            return;
        }
        List<SingleImageView> threeImages = threeImageView.getThreeImages();
        for (int i = 0; i < threeImages.size(); i++) {
            SingleImageView imageView = threeImages.get(i);
            if (tagItem.list.size() > i) {
                final Item feedItem = tagItem.list.get(i);
                loadVideoCover(feedItem, imageView);
                // A final copy of the loop index is needed for the anonymous listener, so each
                // thumbnail opens the detail page at its own video.
                final int position = i;
                imageView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        // The detail page gets the whole video list plus the clicked index,
                        // together with the fixed report action name and page id.
                        SvTagDetailBuilder.createWithTag(v.getContext(), tagItem, feedItem,
                                position, tagItem.list,
                                "kb_news_sv_tag", "PAGE_ID_SV_TAG_DETAIL").show();
                    }
                });
            } else {
                imageView.hide();
            }
        }
    }

    /**
     * Without tagInfo the title falls back to a fixed default label. If tagInfo exists but its
     * name is null, the title becomes an empty string instead.
     */
    private void bindTagTitle(BixinTagItem item, TextView tagText) {
        if (item == null || tagText == null) {
            return;
        }
        String tagname = "话题";
        if (item.tagInfo != null) {
            tagname = StringFormatUtils.nullToEmpty(item.tagInfo.name);
        }
        tagText.setText(tagname);
    }

    /**
     * Only items whose video is available have a cover. For other items, or when the video info is
     * null, the image view is left unchanged. The cover URL is turned from null into an empty
     * string before it is set.
     */
    public void loadVideoCover(Item item, SingleImageView imageView) {
        if (imageView == null || item == null) {
            return;
        }

        VideoInfo info = null;
        if (item.isVideoAvaliable()) {
            info = item.getVideo_channel().getVideo();
        }

        if (info == null) {
            return;
        }
        imageView.setImage(StringFormatUtils.nullToEmpty(info.getImg()), item);
    }


    /**
     * Caches the row's child views, found by id once when the holder is created.
     */
    public static class ViewHolder extends ItemViewHolder {
        public LinearLayout rootLayout;
        public ThreeImageView threeImages;
        public AsyncImageBroderView tagImage;
        public TextView tagText;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(
                    MainBaseResources.Id2.root_ll);
            threeImages = itemView.findViewById(
                    MainBaseResources.Id2.three_photo_item_images);
            tagImage = itemView.findViewById(
                    MainBaseResources.Id2.tag_aibv);
            tagText = itemView.findViewById(
                    MainBaseResources.Id2.tag_tv);
        }
    }
}
