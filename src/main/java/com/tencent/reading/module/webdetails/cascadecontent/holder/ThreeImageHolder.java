/*
 * Text news row with three images, built on CommonNewsHolder. initViews finds the three-image view
 * and makes the row full width. bind adds the images and their tips after the text content.
 * onThemeChanged resizes the images only when the screen short side has changed.
 */
package com.tencent.reading.module.webdetails.cascadecontent.holder;

import android.content.Context;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.rss.channels.view.ThreeImageView;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.List;

public class ThreeImageHolder extends CommonNewsHolder {

    public ThreeImageView threeImageView;

    public ThreeImageHolder(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.detail_cascade_common_item_three_img;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initThreeImageView();

        // Set after super.initViews, so the row is full width and as tall as its content in the
        // RecyclerView.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(Item item, SimpleNewsDetail newsDetail, int position, int totalCount, View.OnClickListener itemClickListener, List<Item> data) {
        super.bind(item, newsDetail, position, totalCount, itemClickListener, data);
        // Runs even when super.bind returned early, so the item is passed on without a null check
        // here.
        updateThreeImage(item);
    }

    protected void updateThreeImage(Item item){
        if (threeImageView == null) {
            return;
        }
        threeImageView.setThreeImage(item);
        threeImageView.setImageTips(item);
    }

    @Override
    protected void onThemeChanged() {
        // Resizes only after a change in the screen short side, then records the new value so
        // later binds skip the resize.
        if (skinVersion != DeviceUtils2.getScreenShortSide()) {
            if (threeImageView != null) {
                threeImageView.updateSize();
            }
            skinVersion = DeviceUtils2.getScreenShortSide();
        }
    }

    /**
     * Kept as a separate hook so a subclass can look up a different three-image view.
     */
    protected void initThreeImageView() {
        threeImageView = (ThreeImageView) itemView.findViewById(R.id.three_image_view);
    }

}
