/*
 * Shows one image taken from an item's image-slide map. It picks an entry with a URL key and a
 * positive width and height, then sizes the image view to a fixed width while keeping that entry's
 * aspect ratio. It loads the URL with golden-selection scaling. bindViews sets up the divider,
 * margins and image view and must run before bindItem, which uses the image view without a null
 * check.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.R;

import com.tencent.reading.model.pojo.ImageSlideItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.Map;

public class ImageSlideBinder extends BaseChannelListItemBinder {
    private ImageLoaderView imageLoader;

    @Override
    public int getLayoutResId() {
        return 2131558870;
    }

    public ImageSlideBinder(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        this.viewType = 84;
    }

    @Override
    public void bindItem(Item item, int position) {
        Map<String, ImageSlideItem> slideItemMap;
        super.bindItem(item, position);
        updateMarginVisibility(item.isRssHead(), item.isRssSecond());
        // A null or empty slide map hides the row. Otherwise the row is shown.
        if ((slideItemMap = item.getImg_slide()) != null && slideItemMap.size() > 0) {
            this.convertView.setVisibility(View.VISIBLE);
            int width = 0;
            int height = 0;
            String slideUrl = "";
            // Stop at the first usable entry that carries a valid size
            for (Map.Entry<String, ImageSlideItem> entry : slideItemMap.entrySet()) {
                if (entry != null && !TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                    width = entry.getValue().getWidth();
                    height = entry.getValue().getHeight();
                    slideUrl = entry.getKey();
                    // Entries with an empty key or a null value are skipped. A usable entry with a
                    // bad size still overwrites the values, so if no entry has a valid size the
                    // last usable one is kept and the check below returns.
                    if (height > 0 && width > 0) {
                        break;
                    }
                }
            }
            // Returning here leaves the row visible but skips the layout and image load, so the
            // image view's size and content are not updated for this item.
            if (height <= 0 || width <= 0) {
                return;
            }
            // The corner radius from ChannelDimens is the value passed to scale() below.
            float scale = ChannelDimens.getCornerRadius();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.imageLoader.getLayoutParams();
            params.width = ChannelDimens.listItemContentHeight;
            // Height keeps the image's aspect ratio at the fixed width, using float division: with
            // listItemContentHeight 300 and a 600×400 image, 300 / 600 × 400 = 200.
            params.height = (int) ((float) ChannelDimens.listItemContentHeight / width * height);
            this.imageLoader.setLayoutParams(params);
            if (StringUtils2.isEmpty(slideUrl)) {
                return;
            }
            this.imageLoader.apply(ThumbnailOptions.createOptions(1)).scaleType(ScaleType.GOLDEN_SELECTION).scale(scale).url(slideUrl).recycle();
            return;
        }
        this.convertView.setVisibility(View.GONE);
    }

    @Override
    protected void bindViews() {
        this.bottomDivider = this.convertView.findViewById(2131364257);
        updateMargins();
        // The id comes from the appcompat R class, not the app's own resources.
        this.imageLoader = (ImageLoaderView) this.convertView.findViewById(R.id.image);
    }
}
