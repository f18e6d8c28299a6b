/*
 * Feeds a grid of thumbnails for one Item into a RecyclerView. setItem turns the item's thumbnail
 * URLs into PicInfo entries, preferring a GIF URL whenever the item's gif gallery supplies one.
 * Each holder shows its picture and a GIF label. A tap is forwarded to photoClickListener together
 * with the window positions of all cells. Those positions are read from the children of the
 * RecyclerView passed to the constructor, so that view is expected to be the one this adapter
 * fills.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.rss.channels.adapters.binder.ThumbnailOptions;
import com.tencent.reading.rss.channels.adapters.binder.gallery.FeedItemBinder;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.view.WideGradientTipsView;
import com.tencent.reading.rss.channels.weibo.view.GridLayoutSpec;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 微博样式九宫格列表的Adapter
 */
public class WeiboStyleGridAdapter extends RecyclerView.Adapter {
    private Context context;
    private Item item;
    /**
     * Holds the item from the previous setItem call and is used only to detect that the same item
     * is being bound again.
     */
    private Item lastItem;

    /**
     * Starts empty, so getItemCount is 0 until setItem runs. setItem replaces the whole list
     * rather than editing it.
     */
    private List<PicInfo> picInfos = new ArrayList<>();

    /**
     * Sizes are applied only in createGridViewHolder, so a new spec affects holders created after
     * it is set. setLayoutConfig also triggers a full rebind.
     */
    public GridLayoutSpec layoutConfig;

    private RecyclerView recyclerView;

    /**
     * While null, taps on pictures do nothing.
     */
    public FeedItemBinder.PhotoClickListener photoClickListener;

    public WeiboStyleGridAdapter(Context context, RecyclerView hostRecyclerView, GridLayoutSpec config) {
        this.context = context;

        recyclerView = hostRecyclerView;
        layoutConfig = config;
    }

    /**
     * 将View在窗口中的位置和宽、高封装成{@link GalleryPhotoPositon}
     */
    private GalleryPhotoPositon createPhotoPosition(View clickView) {
        GalleryPhotoPositon photoPos = new GalleryPhotoPositon();
        if (clickView != null) {
            int[] location = new int[2];
            // Coordinates are relative to the window, not to the screen or the parent.
            clickView.getLocationInWindow(location);
            photoPos.posX = location[0];
            photoPos.posY = location[1];
            photoPos.width = clickView.getWidth();
            photoPos.height = clickView.getHeight();
            // The scale type is set only when a view was given. For null input, the returned
            // object keeps its default fields.
            photoPos.setScaleType(ScaleType.GOLDEN_SELECTION);
        }
        return photoPos;
    }

    /**
     * 根据列表的URL生成对应的gif图的URL
     */
    private String resolveGifUrl(String liteUrl, PhotoGalleryInfo gallery) {
        String gifUrl = "";
        // An empty URL or a missing gallery yields "", which buildPicInfos treats as "no GIF".
        if (!TextUtils.isEmpty(liteUrl) && gallery != null) {
            gifUrl = gallery.getGifUrl(liteUrl);
        }
        return gifUrl;
    }

    /**
     * 根据item构建上下文相关的PicInfo集合
     */
    private List<PicInfo> buildPicInfos(Item item) {
        List<PicInfo> result = new ArrayList<>();

        if (item == null) {
            return result;
        }

        String[] originPicUrls = item.getThumbnails_qqnews();
        // A null or empty thumbnail array gives an empty list, so the grid shows nothing.
        if (ArrayUtils.isArrayEmpty(originPicUrls)) {
            return result;
        }

        int l = originPicUrls.length;

        for (int k = 0; k < l; k++) {
            String picUrl = originPicUrls[k];
            // Empty entries are skipped, so list positions can be lower than the original indices.
            // For example, ["a", "", "b"] yields two entries, with "b" at position 1.
            if (TextUtils.isEmpty(picUrl)) {
                continue;
            }

            String gifUrl = resolveGifUrl(picUrl, item.getGif_channel());
            PicInfo picInfo = new PicInfo();
            // When a GIF exists, its URL replaces the still-image URL entirely, and isGif turns on
            // the label.
            if (!TextUtils.isEmpty(gifUrl)) { //有对应的gif
                picInfo.currentUrl = gifUrl;
                picInfo.isGif = true;
            } else {
                picInfo.currentUrl = picUrl;
            }

            result.add(picInfo);
        }

        return result;
    }

    /**
     * 刷新item的尺寸
     */
    private void applyItemSize(View item, GridLayoutSpec spec) {
        ViewGroup.LayoutParams params = item.getLayoutParams();
        int margin = spec.getMargin();
        int w = spec.getWidth();

        if (params == null) {
            params = new RecyclerView.LayoutParams(margin, w);
        } else {
            params.width = margin;
            params.height = w;
        }

        item.setLayoutParams(params);
    }


    @Override
    public int getItemCount() {
        return ListUtils.size(picInfos);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createGridViewHolder.
        bindViewHolder((GridImageViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createGridViewHolder(parent, viewType);
    }

    protected @LayoutRes
    int getItemLayoutRes() {
        return R.layout.view_weibo_style_grid_rv_item;
    }

    /**
     * 创建一个新的ViewHolder
     */
    public GridImageViewHolder createGridViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(getItemLayoutRes(), parent, false);
        GridImageViewHolder vh = new GridImageViewHolder(itemView);
        applyItemSize(vh.rootView, layoutConfig);
        return vh;
    }

    public ArrayList<GalleryPhotoPositon> getPhotoPositions() {
        return collectPhotoPositions();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setItem(Item newItem) {
        // The previous item is stored before the new one so it can be compared. An equal item
        // returns without rebuilding or notifying. A null item always falls through and clears the
        // list.
        lastItem = item;
        this.item = newItem;
        if (newItem != null && newItem.equals(lastItem)) { //数据源没有变更 不需要处理
            return;
        }

        picInfos = buildPicInfos(newItem);
        notifyDataSetChanged();
    }

    public void setLayoutConfig(GridLayoutSpec config) {
        if (config == null) {
            return;
        }
        layoutConfig = config;
        refresh();
    }

    /**
     * 用数据绑定ViewHolder
     *
     * @param holder   被绑定的ViewHolder
     * @param position 列表的位置
     */
    public void bindViewHolder(GridImageViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }

        // The PicInfo captured here is used by both the image load and the tap handler, so each
        // tap reports the URL that was bound at this position.
        final PicInfo picInfo = picInfos.get(position);
        //图片
        holder.imageView.url(picInfo.getUrl()).recycle();

        //GIF标识
        holder.gifTipsView.setVisibility(picInfo.isGif ? View.VISIBLE : View.GONE);

        //点击事件
        holder.rootView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {

                if (photoClickListener != null) {
                    // Positions are collected at tap time, not at bind time, so they reflect the
                    // current layout and scroll.
                    photoClickListener.onPhotoClick(v, getPhotoPositions(), position, picInfo.getUrl());
                }
            }
        });
    }

    /**
     * 获得当前列表中每个item  {@link GalleryPhotoPositon}
     */
    public ArrayList<GalleryPhotoPositon> collectPhotoPositions() {
        ArrayList<GalleryPhotoPositon> photoPosList = new ArrayList<>();
        // Reads the host RecyclerView child at the same index as each PicInfo. When no child is
        // found, createPhotoPosition still adds an entry with default fields, so the list length
        // always equals the number of pictures.
        for (int i = 0; i < ListUtils.size(picInfos); i++) {
            View viewFound = recyclerView.getChildAt(i);
            GalleryPhotoPositon photoPos = createPhotoPosition(viewFound);
            photoPosList.add(photoPos);
        }
        return photoPosList;
    }

    /**
     * 为RecyclerView提供的图片对象的ViewHolder
     */
    class GridImageViewHolder extends RecyclerView.ViewHolder {
        //整个Item
        public View rootView;

        //ImageView
        public ImageLoaderView imageView;

        //GIF标识
        public WideGradientTipsView gifTipsView;

        /**
         * An inner class, so it reads the adapter's current layoutConfig at the moment the holder
         * is built.
         */
        public GridImageViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            float radii = ChannelDimens.cornerRadius;
            if (layoutConfig != null) {
                radii = layoutConfig.getRatio();
            }

            imageView = rootView.findViewById(R.id.image_in_grid);
            // The image gets thumbnail options, GOLDEN_SELECTION scaling and the radius value
            // chosen above.
            imageView.apply(ThumbnailOptions.createOptions(1)).scaleType(ScaleType.GOLDEN_SELECTION).scale(radii);

            gifTipsView = rootView.findViewById(R.id.gif_label_in_normal_item);
            gifTipsView.setTipsTextSize(R.dimen.v6_channel_list_gif_text_font_size);

            float tipsHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.v6_channel_list_mark_height);
            // Only the bottom two corners of the GIF label are rounded, using the same value as
            // the image.
            gifTipsView.setRadius(0, 0, radii, radii);

            // The label height comes from a dimension resource, truncated to whole pixels.
            gifTipsView.setTips("GIF", Color.WHITE, (int) (tipsHeight));
        }
    }

    /**
     * 一张图片的信息
     */
    class PicInfo implements Serializable {
        private static final long serialVersionUID = -8147622389997522886L;

        //图片地址
        public String currentUrl;

        //是否为GIF图
        public boolean isGif = false;

        public String getUrl() {
            return StringUtils2.nullToEmpty(currentUrl);
        }
    }


}
