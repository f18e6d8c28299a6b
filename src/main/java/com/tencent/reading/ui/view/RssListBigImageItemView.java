/*
 * A feed list item showing a channel header (icon, name, arrow), a title and a large rounded
 * thumbnail. init binds the children and prepares the corner-rounding options and placeholders,
 * and it must run before setData. setData stores the item, chooses which parts to show and load
 * based on group position and the busy flag, sets the texts, and ends with bindGroupStyle for
 * padding, spacers and theme colours. onMeasure fixes the big image's height from the available
 * width.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.fresco.drawee.drawable.ScalingUtils.ScaleType;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.job.image.decode.DecodeOptions;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.BitmapUtils2;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.ThemeHelper;

public class RssListBigImageItemView extends RelativeLayout {
    Item item;
    protected Context context;

    protected LinearLayout itemRootLayout;
    protected RelativeLayout contentLayout;
    protected LinearLayout headBarLayout;
    protected AsyncImageView mediaIcon;
    protected TextView authorName;
    protected ImageView rssArrow;
    protected TextView titleText;
    protected AsyncImageView bigImage;
    protected View topPlaceholder;
    protected View bottomPlaceholder;
    private String thumbnailUrl;
    private DecodeOptions decodeOption;
    private Bitmap nightPlaceholder;
    private Bitmap dayPlaceholder;

    public RssListBigImageItemView(Context context) {
        super(context);
    }

    public RssListBigImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RssListBigImageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(Context context){

        this.context = context;
        decodeOption = new DecodeOptions();
        // Rounds corners with radius 8; only loadMediaIcon applies these options, to the channel
        // icon.
        decodeOption.roundCorner = true;
        decodeOption.cornerRadius = 8;

        itemRootLayout = (LinearLayout)findViewById(R.id.item_root_layout);
        contentLayout = (RelativeLayout)findViewById(R.id.content_layout);
        headBarLayout = (LinearLayout)findViewById(R.id.head_bar_layout);
        mediaIcon = (AsyncImageView)findViewById(R.id.media_icon);
        authorName = (TextView)findViewById(R.id.author_name);
        rssArrow = (ImageView)findViewById(R.id.rss_arrow);
        titleText = (TextView)findViewById(R.id.title_text);
        bigImage = (AsyncImageView)findViewById(R.id.image_view);
        topPlaceholder = findViewById(R.id.placeholder_top);
        bottomPlaceholder = findViewById(R.id.placeholder_bottom);
        headBarLayout.setOnClickListener(new HeadBarClickListener(this));
        // Both placeholders are decoded and rounded with radius 8 once per init; loadMediaIcon
        // chooses between them by theme.
        dayPlaceholder = BitmapUtils2.roundCorners(BitmapUtils2.decodeResource(
                context, R.drawable.rss_placeholder_header), 8.f);

        nightPlaceholder = BitmapUtils2.roundCorners(BitmapUtils2.decodeResource(
                context, R.drawable.rss_placeholder_header), 8.f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // bigImage is null until init runs, and an UNSPECIFIED spec can give width 0; either case
        // skips the resize.
        if(width > 0 && null != bigImage){
            int leftRightPadding = DisplayUtils.dip2px(40);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)bigImage.getLayoutParams();
            // Height is 330/640 of the width minus 40dp, multiplied before dividing to keep
            // integer precision. At width 1080 and density 3: (1080 - 120) * 330 / 640 = 495.
            lp.height = (width - leftRightPadding) * 330 / 640;
            bigImage.setLayoutParams(lp);
        }

        // Called after the new layout params are set, so this pass measures with the updated image
        // height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void setPadding(RssListItemBase.POSITION_IN_GROUP position_in_group){
        int bottomPadding = 0;
        // Defaults: 7dp top padding and, through linePadding, 1dp bottom padding, converted with
        // the application density.
        int padding = (int)(7 * Application.getInstance().getDensity());
        int linePadding = (int)(1 * Application.getInstance().getDensity());

        // MIDDLE gets top 0 and bottom 0; TOP gets 7dp and 0; FOOT gets 0 and 1dp; any other
        // position, such as SINGLE, gets 7dp and 1dp. At density 2, SINGLE gives 14 px on top and
        // 2 px below.
        if(position_in_group == RssListItemBase.POSITION_IN_GROUP.MIDDLE){
            padding = 0;
        }else if(position_in_group == RssListItemBase.POSITION_IN_GROUP.TOP){

        }else if(position_in_group == RssListItemBase.POSITION_IN_GROUP.FOOT){
            padding = 0;
            bottomPadding = linePadding;
        }else{
            bottomPadding = linePadding;
        }
        // Keeps the existing left and right padding and replaces only top and bottom.
        setPadding(getPaddingLeft(), padding, getPaddingRight(), bottomPadding);
    }

    protected void bindGroupStyle(RssListItemBase.POSITION_IN_GROUP position_in_group, ThemeHelper ThemeHelper){
        setPadding(position_in_group);
        // The top spacer shows only for TOP; the bottom spacer only for FOOT or SINGLE.
        if(position_in_group == RssListItemBase.POSITION_IN_GROUP.TOP){
            topPlaceholder.setVisibility(VISIBLE);
        }else{
            topPlaceholder.setVisibility(GONE);
        }
        if(position_in_group == RssListItemBase.POSITION_IN_GROUP.FOOT
                || position_in_group == RssListItemBase.POSITION_IN_GROUP.SINGLE){
            bottomPlaceholder.setVisibility(VISIBLE);
        }else{
            bottomPlaceholder.setVisibility(GONE);
        }

        // Both themes set the same header and content drawables; they differ only in the image
        // background colour and the author and title text colours.
        if (ThemeHelper.isNightMode()) {
            if(null != headBarLayout){
                headBarLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rss_btn_top_selector));
            }
            contentLayout.setBackgroundResource(R.drawable.rss_btn_mid_bg_top_line);
            int color = context.getResources().getColor(R.color.night_default_logo_bg_color);
            bigImage.setBackgroundColor(color);

            if(null != authorName)
                authorName.setTextColor(context.getResources().getColor(R.color.night_rss_media_name_color));
            if(null != titleText)
                titleText.setTextColor(context.getResources().getColor(R.color.night_rss_big_image_title_color));
        }else{
            if(null != headBarLayout){
                headBarLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rss_btn_top_selector));
            }
            contentLayout.setBackgroundResource(R.drawable.rss_btn_mid_bg_top_line);
            int color = context.getResources().getColor(R.color.default_logo_bg_color);
            bigImage.setBackgroundColor(color);

            if(null != authorName)
                authorName.setTextColor(context.getResources().getColor(R.color.rss_media_name_color));
            if(null != titleText)
                titleText.setTextColor(context.getResources().getColor(R.color.rss_big_image_title_color));
        }
    }

    public void setData(RssListItemBase.POSITION_IN_GROUP position_in_group, Item item, boolean busy, ThemeHelper ThemeHelper){
        this.item = item;
        if (this.item != null) {
            // Uses the first qqnews photo URL, or an empty string if there are none; loadBigImage
            // skips an empty URL.
            thumbnailUrl = this.item.getThumbnails_qqnews_photo().length > 0 ? this.item.getThumbnails_qqnews_photo()[0] : "";
        }
        // A null item or id returns before any view is touched, so the row keeps whatever the
        // previous binding showed.
        if(null == item || null == item.getId()){
            return;
        }

        // 第一条的时候显示头部item
        if(position_in_group == RssListItemBase.POSITION_IN_GROUP.TOP){
            headBarLayout.setVisibility(View.VISIBLE);
            // 顶部的媒体名字和箭头显示
            authorName.setVisibility(View.VISIBLE);
            rssArrow.setVisibility(View.VISIBLE);
            // While busy, the top row hides the icon and the image without starting any loads.
            if(busy) {
                mediaIcon.setVisibility(View.GONE);
                bigImage.setVisibility(View.GONE);
            } else {
                mediaIcon.setVisibility(View.VISIBLE);
                loadMediaIcon(item.getChlicon(), item.getChlid());
                bigImage.setVisibility(View.VISIBLE);
                loadBigImage(thumbnailUrl);
            }

        }else{
            headBarLayout.setVisibility(View.GONE);
            // Non-top rows change nothing while busy; the image keeps the visibility left by the
            // previous binding.
            if(!busy) {
                loadMediaIcon(item.getChlicon(), item.getChlid());
                bigImage.setVisibility(View.VISIBLE);
                loadBigImage(thumbnailUrl);
            }
        }

        // 设置标题
        if(null != titleText){
            if(ThemeHelper.isNightMode()){
                titleText.setTextColor(context.getResources().getColor(R.color.night_rss_big_image_title_color));
            }else{
                titleText.setTextColor(context.getResources().getColor(R.color.rss_big_image_title_color));
            }
        }
        authorName.setText(item.getChlname());

        if(null != item.getTitle()){
            if(null != titleText)
                titleText.setText(item.getTitle());
        }
        // Called last, so padding, spacers and theme colours are applied after the content is
        // bound.
        bindGroupStyle(position_in_group, ThemeHelper);
    }

    private void loadMediaIcon(String icon, String rssChId) {
        // A null or empty icon URL starts no load and leaves the icon view as it was.
        if (null != icon && icon.length() > 0 && null != mediaIcon) {
            mediaIcon.setDecodeOption(decodeOption);
            mediaIcon.setUrl(icon, ImageType.LIST_ICON_IMAGE,
                    ThemeHelper.getInstance().isDayTheme() ? dayPlaceholder : nightPlaceholder);
        }
    }

    private void loadBigImage(String url){
        if(null != url && url.length() > 0 && null != bigImage){
            // The placeholder is centred without stretching, while the loaded image is stretched
            // to fill bounds whose ratio onMeasure sets.
            bigImage.setDefaultImageScaleType(ScaleType.CENTER_INSIDE);
            bigImage.setActualImageScaleType(ScaleType.FIT_XY);
            bigImage.setUrl(url, ImageType.LIST_LARGE_IMAGE, R.drawable.default_big_logo, ThemeHelper.getInstance());
        }
    }
}
