/*
 * Holds the product card's image, title, price and divider views, which findViews looks up and
 * must be called before binding.
 */
package com.tencent.reading.module.webdetails.cascadecontent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.R;

import com.tencent.reading.ui.componment.AsyncImageView;

public class CommodityViewHolder extends CascadeViewHolder {
    AsyncImageView imageView;
    TextView titleView;
    TextView priceView;
    View divider;

    public CommodityViewHolder(View itemView) {
        super(itemView);
    }

    public void findViews() {
        imageView = itemView.findViewById(com.tencent.reading.R.id.sImg);
        imageView.setDefaultImageScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The title id comes from the imported androidx R class, while the other views use the
        // app's own R.
        titleView = itemView.findViewById(R.id.title);
        priceView = itemView.findViewById(com.tencent.reading.R.id.tv_name);
        divider = itemView.findViewById(com.tencent.reading.R.id.bottom_divider);
    }

}
