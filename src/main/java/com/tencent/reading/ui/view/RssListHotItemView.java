/*
 * A hot-news row with a title, a thumbnail and an icon. setData sets the title; when busy it hides
 * the thumbnail and the icon, and otherwise shows both and loads the item's first qqnews thumbnail
 * with list_default_image as the default.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.job.image.ImageRequestBuilder2;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.ThemeHelper;

public class RssListHotItemView extends RelativeLayout {

    private ImageView icon;
    private TextView titleText;
    private AsyncImageView thumbnail;

    public RssListHotItemView(Context context) {
        super(context);
    }

    public RssListHotItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RssListHotItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(Item item, boolean busy, ThemeHelper themeHelper){
        titleText.setText(item.getTitle());
        thumbnail.setVisibility(busy ? View.GONE : View.VISIBLE);
        icon.setVisibility(busy ? View.GONE : View.VISIBLE);
        if(!busy){
            // Reads index 0, so the item needs at least one qqnews thumbnail, or this throws
            // ArrayIndexOutOfBoundsException.
            thumbnail.setUrl(ImageRequestBuilder2.create(item.getThumbnails_qqnews()[0], null, null, R.drawable.list_default_image).build());
        }
    }
}
