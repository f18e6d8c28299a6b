/*
 * Binds a list row that shows one banner image taken from the item's slide-image map, sized to the
 * full list image width with a height that keeps the image's aspect ratio. bindViews looks up the
 * divider and the image view from the inflated layout and applies the right margin. bindItem hides
 * the whole row when the map is empty, picks an entry with a non-empty URL key, resizes the image
 * view, then loads that URL with rounded corners and golden-selection scaling.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.ImageSlideItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.Map;
import java.util.Set;

public class BannerImageBinder extends BaseChannelListItemBinder {

    /**
     * Looked up in bindViews; bindItem needs it set and needs its layout params to be FrameLayout
     * params, since it casts them.
     */
    private ImageLoaderView bannerImage;

    public BannerImageBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.layout_news_rss_banner;
    }

    @Override
    protected void bindViews() {
        topDivider = convertView.findViewById(MainBaseResources.Id2.rss_divider);
        applyRightMargin();
        bannerImage = (ImageLoaderView) convertView.findViewById(MainBaseResources.Id2.image);
    }

    @Override
    protected void initViews() {
        viewType = 84;
    }

    @Override
    public void bindItem(Item newsItem, int position) {
        super.bindItem(newsItem, position);
        updateMarginVisibility(newsItem.isRssHead(), newsItem.isRssSecond());

        // The map keys serve as image URLs and the values carry the pixel size of each image.
        Map<String, ImageSlideItem> hashMap = newsItem.getImg_slide();
        int width = 0;
        int height = 0;
        String url = "";
        if (hashMap != null && hashMap.size() > 0) {
            convertView.setVisibility(View.VISIBLE);
            Set<Map.Entry<String, ImageSlideItem>> entrySet = hashMap.entrySet();
            // Each usable entry overwrites width, height and url, and the loop stops at the first
            // one with positive width and height. If none has a positive size, the last usable
            // entry's values remain and the size check below returns early.
            for (Map.Entry<String, ImageSlideItem> entry : entrySet) {
                if (entry != null && !TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                    width = entry.getValue().getWidth();
                    height = entry.getValue().getHeight();
                    url = entry.getKey();
                    if (height > 0 && width > 0) {
                        break;
                    }
                }
            }
        } else {
            convertView.setVisibility(View.GONE);
            return;
        }

        // With no positive size the row stays visible, but the image view keeps its earlier layout
        // params and image.
        if (height <= 0 || width <= 0) {
            return;
        }

        float roundingRadius = ListDimens.getImageCornerRadius();

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bannerImage.getLayoutParams();
        lp.width = ListDimens.fullImageWidth;
        // The float division keeps the ratio exact; width is already known to be above zero here.
        // For example, fullImageWidth 1000 and a 500x250 image give 1000 / 500 * 250 = 500.
        lp.height = (int) ((float) ListDimens.fullImageWidth / width * height);
        bannerImage.setLayoutParams(lp);

        // The image view is resized even when the URL turns out empty; only the load is skipped.
        if (StringFormatUtils.isEmpty(url)) {
            return;
        }

        bannerImage
                .setRoundingParams(LogoOptionsProvider.createLogoOptions(1))
                .setScaleType2(ScaleType.GOLDEN_SELECTION)
                .setRadius(roundingRadius)
                .setUrl2(url)
                .release();
    }
}
