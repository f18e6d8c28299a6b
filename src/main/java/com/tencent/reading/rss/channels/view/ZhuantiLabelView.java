/*
 * Header for a topic group that shows either a wide section image or, when no valid image info is
 * given, a row with the section title and an optional logo. initView inflates the layout, sets the
 * scale types and gives the image and the row a 15dp margin on each side. getMaxImageWidth
 * subtracts those same two margins from the screen's short side, and the image view caps its width
 * at that value.
 */
package com.tencent.reading.rss.channels.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageViewEx;
import com.tencent.reading.model.pojo.IdsAndItems;
import com.tencent.reading.model.pojo.SectionIconInfo;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.imagelib.ScaleType;

public class ZhuantiLabelView extends RelativeLayout {

    public LinearLayout sectionContainer;

    public View dividerBottom;

    public ZhuanTiGroupBigimageView sectionIcon;

    public TextView sectionTitle;

    public View dividerTop;

    public AsyncImageViewEx sectionLogo;

    protected View dividerMiddle;

    public ZhuantiLabelView(Context context) {
        super(context);
        initView(context);
    }

    public ZhuantiLabelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public ZhuantiLabelView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    /**
     * Example: a short side of 1080 px and a 15dp dimension of 45 px give 1080 - 90 = 990.
     */
    private int getMaxImageWidth() {
        return DeviceUtils2.getScreenShortSide()
                - ((int) SkinManager.getInstance().getDimension(R.dimen.space_15dp)) * 2;
    }

    /**
     * Covers direct children only, and uses GONE so that hidden children take no space.
     */
    public void setAllViewVisibility(boolean isVisible) {
        try {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                // An exception stops the loop and is only printed, so
                // later children keep their old visibility.
                getChildAt(i).setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null argument leaves the view as it was. Each branch sets the visibility of both the image
     * and the row, so after a call only one of them is visible; the image branch leaves the row's
     * title and logo untouched.
     */
    public void setData(IdsAndItems idsAndItems, int i) {
        String sectionText;
        if (idsAndItems == null) {
            return;
        }
        SectionIconInfo sectionIconInfo = idsAndItems.sectionIcon;
        String logoUrl = idsAndItems.sectionLogo;
        sectionText = idsAndItems.section;
        if (sectionIconInfo != null && sectionIconInfo.isValid()) {
            String iconUrl = sectionIconInfo.url;
            // The width cap is set before the request, so it is already in place when the image
            // view resizes on load.
            this.sectionIcon.setmMaxWidth(getMaxImageWidth());
            this.sectionIcon.setUrl(com.tencent.reading.ui.componment.ImageRequestBuilder.of(
                    iconUrl,
                    null,
                    null,
                    -1).build());
            this.sectionIcon.setVisibility(View.VISIBLE);
            this.sectionContainer.setVisibility(View.GONE);
        } else {
            this.sectionTitle.setText(sectionText);
            if (!TextUtils.isEmpty(logoUrl)) {
                // The logo is shown first and the listener hides it again if the load fails; the
                // listener is installed before setUrl so that it is in place for this request.
                this.sectionLogo.setVisibility(View.VISIBLE);
                this.sectionLogo.setPicLoadListener(new AsyncImageViewEx.PicLoadListener() {
                    @Override
                    public void onSuccess() {
                        sectionLogo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFail() {
                        sectionLogo.setVisibility(View.GONE);
                    }
                });
                this.sectionLogo.setUrl(com.tencent.reading.ui.componment.ImageRequestBuilder.of(
                        logoUrl,
                        null,
                        null,
                        -1).build());
            } else {
                // With no logo URL the logo is hidden, so a logo shown for an earlier call does
                // not stay visible.
                this.sectionLogo.setVisibility(View.GONE);
            }
            this.sectionIcon.setVisibility(View.GONE);
            this.sectionContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from every constructor once the superclass is built. The casts below require the
     * image and the row to have RelativeLayout params; the margins are written into those params
     * in place.
     */
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.group_zhuanilabel, this, true);
        this.dividerTop = findViewById(R.id.divider_top);
        this.dividerBottom = findViewById(R.id.divider_bottom);
        this.dividerMiddle = findViewById(R.id.divider_middle);
        this.sectionTitle = (TextView) findViewById(R.id.section_title);
        this.sectionIcon = (ZhuanTiGroupBigimageView) findViewById(R.id.section_icon);
        this.sectionLogo = (AsyncImageViewEx) findViewById(R.id.zhuanti_logo);
        this.sectionLogo.setFixedHeight(getResources().getDimensionPixelSize(
                R.dimen.channel_group_logo_max_height));
        this.sectionLogo.setActualImageScaleType(ScaleType.CENTER_INSIDE);
        this.sectionLogo.setDefaultImageScaleType(ScaleType.CENTER_INSIDE);
        this.sectionContainer = (LinearLayout) findViewById(R.id.section_container);
        this.sectionIcon.setActualImageScaleType(ScaleType.FIT_START);
        this.sectionIcon.setDefaultImageScaleType(ScaleType.FIT_START);
        int marginLeft = (int) SkinManager.getInstance().getDimension(R.dimen.space_15dp);
        ((LayoutParams) this.sectionIcon.getLayoutParams()).setMargins(marginLeft, 0, marginLeft, 0);
        ((LayoutParams) this.sectionContainer.getLayoutParams()).setMargins(marginLeft, 0, marginLeft, 0);
    }
}
