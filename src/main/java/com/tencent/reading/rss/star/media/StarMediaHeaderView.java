/*
 * Shows the header of a star media channel list from the report's channel info. setData loads the
 * banner with a default background and the star icon. It sizes the icon from the server's width
 * and height, scaled down on screens narrower than 1080 px, then fills the description and post
 * count in one parsed colour and finally hides the parts that have no data. All child views come
 * from the inflated layout, so each constructor runs initViews before any binding.
 */
package com.tencent.reading.rss.star.media;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SpecialReport;
import com.tencent.reading.rss.special2.view.SpecialHeaderView;
import com.tencent.reading.rss.star.media.model.StarMediaInfo;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;

public class StarMediaHeaderView extends ConstraintLayout implements SpecialHeaderView {

    private AsyncImageView bgImageView;
    private AsyncImageView mediaIconView;
    private TextView leftText, rightText,dividerText, iconText;

    public StarMediaHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    public StarMediaHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public StarMediaHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as the root attaches the layout's children directly to the header,
        // which the findViewById lookups below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_star_media_special_list_header,this);
        bgImageView = (AsyncImageView) findViewById(R.id.header_bg_image_view);
        mediaIconView = (AsyncImageView) findViewById(R.id.media_icon_view);
        leftText = (TextView)findViewById(R.id.left_text);
        rightText = (TextView)findViewById(R.id.right_text);
        dividerText = (TextView)findViewById(R.id.divider);
        iconText = (TextView)findViewById(R.id.icon_text);
    }

    @Override
    public View getAnimationAnchorView() {
        // The banner image is the view offered as the anchor for header animations.
        return bgImageView;
    }

    @Override
    public void setData(SpecialReport data, Item item) {
        // A null report throws here; a report without channel info leaves the header unbound.
        if (data.channelinfo == null) return;
        final StarMediaInfo starMediaInfo = data.channelinfo;
        bgImageView.setUrl(ImageRequestBuilder.of(starMediaInfo.banner,null,null, R.drawable.bg_default_star_media).build());
        mediaIconView.setUrl(ImageRequestBuilder.of(starMediaInfo.star_icon,null,null,-1).build());
        // The icon is resized only when both dimensions are non-zero; otherwise its existing
        // layout size stands.
        if (mediaIconView.getLayoutParams()!=null && starMediaInfo.icon_height!=0 && starMediaInfo.icon_width!=0){
            mediaIconView.getLayoutParams().height=starMediaInfo.icon_height;
            mediaIconView.getLayoutParams().width=starMediaInfo.icon_width;
            scaleIconParams(mediaIconView.getLayoutParams());
        }
        mediaIconView.setOnLoadStatusListener(new AsyncImageView.OnLoadStatusListener() {});
        leftText.setText(starMediaInfo.star_desc);
        // The post count is appended to the resource text, so a count of 12 ends the label with
        // "12".
        String right = getResources().getString(R.string.star_media_post_count)+starMediaInfo.postsCount+"";
        rightText.setText(right);
        // Any parse failure, including a missing colour, falls back to white for all three texts.
        try {
            int color = Color.parseColor(starMediaInfo.star_desc_color);
            leftText.setTextColor(color);
            rightText.setTextColor(color);
            dividerText.setTextColor(color);
        } catch (Throwable t) {
            leftText.setTextColor(Color.WHITE);
            rightText.setTextColor(Color.WHITE);
            dividerText.setTextColor(Color.WHITE);
        }

        updateVisibility(starMediaInfo);
    }

    private void updateVisibility(StarMediaInfo info) {
        boolean noDesc =  TextUtils.isEmpty(info.star_desc);
        // A missing description is made INVISIBLE so it keeps its space, while a missing count is
        // GONE; the divider shows only when both exist, so an empty description with 5 posts shows
        // just the count.
        boolean noPostCount =  info.postsCount <= 0;
        rightText.setVisibility(noPostCount? GONE:VISIBLE);
        leftText.setVisibility(noDesc ? View.INVISIBLE : VISIBLE);
        dividerText.setVisibility(noDesc || noPostCount ? GONE : VISIBLE);
    }
    /**
     * Scales the icon size down proportionally on screens narrower than 1080 px.
     */
    private void scaleIconParams(ViewGroup.LayoutParams params) {
        try {
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            if (screenWidth >= 1080) return;
            // Multiplying before dividing keeps precision in integer math: on a 720 px screen a 90
            // by 60 icon becomes 90*720/1080 = 60 by 40, whereas dividing 90 by 1080 first would
            // give 0.
            params.height *= screenWidth;
            params.height /= 1080;

            params.width *= screenWidth;
            params.width /= 1080;
        } catch (Exception ignored) {}
    }

    @Override
    public void onHeaderShown() {

    }

    @Override
    public int getHeaderType() {
        return 0;
    }

    @Override
    public View getHeaderView() {
        return this;
    }
}
