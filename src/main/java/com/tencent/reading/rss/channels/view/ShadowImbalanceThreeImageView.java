/*
 * Lays two ImageShadowView children over the bottom corners of an ImbalanceThreeImageView, with
 * all three inflated from one layout into this frame. After inflation, each shadow gets a fixed
 * size from ChannelDimens and bottom gravity on its own side. Each also gets a corner choice that
 * rounds its inner corner: the right one on the left shadow and the left one on the right shadow.
 * Image data and tile positions pass straight through to the inner three-image view.
 */
package com.tencent.reading.rss.channels.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.fresco.drawee.pojo.FaceDimen;
import com.tencent.reading.R;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.ui.view.GalleryPhotoPositon;

import java.util.ArrayList;
import java.util.Map;

public class ShadowImbalanceThreeImageView extends FrameLayout {
    private ImbalanceThreeImageView threeImage;
    private ImageShadowView leftShadow, rightShadow;
    /**
     * Kept only so initViews can inflate the layout.
     */
    private Context context;

    public ShadowImbalanceThreeImageView(Context context) {
        super(context);
        init(context);
    }

    public ShadowImbalanceThreeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShadowImbalanceThreeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShadowImbalanceThreeImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor ends here, so the children and their params exist before any setter is
     * called.
     */
    private void init(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_shadow_imbalance_three_image_view, this, true);
        threeImage = (ImbalanceThreeImageView) findViewById(R.id.three_image);
        leftShadow = (ImageShadowView) findViewById(R.id.shadow_left);
        rightShadow = (ImageShadowView) findViewById(R.id.shadow_right);

        layoutLeftShadow();
        layoutRightShadow();
    }

    /**
     * Creates FrameLayout params when there are none and otherwise resizes the existing params in
     * place; the gravity cast after either branch expects FrameLayout params.
     */
    private void layoutLeftShadow() {
        ViewGroup.LayoutParams params = leftShadow.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(ChannelDimens.LEFT_SHADOW_WIDTH.intValue(),
                    ChannelDimens.SHADOW_HEIGHT.intValue());
        } else {
            params.width = ChannelDimens.LEFT_SHADOW_WIDTH;
            params.height = ChannelDimens.SHADOW_HEIGHT;
        }
        ((FrameLayout.LayoutParams) params).gravity = (Gravity.LEFT | Gravity.BOTTOM);
        leftShadow.setLayoutParams(params);
        // Corner choice 2 rounds the right corner, the one facing the middle of the frame.
        leftShadow.setRoundPosition(2);
    }

    private void layoutRightShadow() {
        ViewGroup.LayoutParams params = rightShadow.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(ChannelDimens.RIGHT_SHADOW_WIDTH.intValue(),
                    ChannelDimens.SHADOW_HEIGHT.intValue());
        } else {
            params.width = ChannelDimens.RIGHT_SHADOW_WIDTH;
            params.height = ChannelDimens.SHADOW_HEIGHT;
        }
        ((FrameLayout.LayoutParams) params).gravity = (Gravity.RIGHT | Gravity.BOTTOM);

        rightShadow.setLayoutParams(params);
        // Corner choice 1 rounds the left corner, mirroring the left shadow.
        rightShadow.setRoundPosition(1);
    }


    /**
     * Forwarded unchanged; the shadows keep their size and corners whatever the images are.
     */
    public void setUrls(String[] urls, String radiusIndex, int gifIconVisibility, Map<String, FaceDimen> map) {
        threeImage.setUrls(urls, radiusIndex, gifIconVisibility, map);
    }

    /**
     * Delegates to the inner three-image view.
     */
    public ArrayList<GalleryPhotoPositon> getPositions() {
        return threeImage.getPositions();
    }
}
