/*
 * Three-thumbnail RSS row with a photo count. setData adds the image count after the base binding.
 * setThreeSmallImage sizes the three image views from the screen width and loads thumbnails 1 to 3
 * of the item. applyTheme colours the count and the image backgrounds for the theme, so init must
 * have found these views first.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssContentView$IRssContentProvider$HideItemHead;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.ListTextUtils;
import com.tencent.reading.utils.ThemeHelper;

/**
 * Rss列表中有多张图片的情况
 *
 */
public class RssPhotoItemView extends RssListItemBase {

    protected AsyncImageView leftImage;
    protected AsyncImageView midImage;
    protected AsyncImageView rightImage;
    protected TextView photoCountText;


    public RssPhotoItemView(Context context) {
        super(context);
    }

    public RssPhotoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RssPhotoItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(Context context, RssContentView$IRssContentProvider$HideItemHead hideItemHead) {
        super.init(context, hideItemHead);
        leftImage = (AsyncImageView) findViewById(R.id.left_image);
        midImage = (AsyncImageView) findViewById(R.id.mid_image);
        rightImage = (AsyncImageView) findViewById(R.id.right_image);
        photoCountText = (TextView) findViewById(R.id.photo_count_text);
    }


    @Override
    public void setData(RssListItemBase$POSITION_IN_GROUP position, boolean sub, Item newItem, boolean noMedia, ThemeHelper themeManager) {
        // The count is set after the base call, which has already run applyTheme for this row.
        super.setData(position, sub, newItem, noMedia, themeManager);
        // 图片数
        ListTextUtils.setImageCountText(photoCountText, newItem.getImageCount());
    }

    @Override
    protected void applyTheme(RssListItemBase$POSITION_IN_GROUP position, boolean sub, ThemeHelper themeManager) {
        super.applyTheme(position, sub, themeManager);

        // The image backgrounds are set only when the count view exists, since both steps sit
        // inside this one check.
        if (photoCountText != null) {
            if (themeManager.isNightTheme()) {
                // 图片数
                photoCountText.setTextColor(context.getResources().getColor(R.color.night_list_comment_color));

                // 默认图片
                int bgColor = context.getResources().getColor(R.color.night_default_logo_bg_color);
                leftImage.setBackgroundColor(bgColor);
                midImage.setBackgroundColor(bgColor);
                rightImage.setBackgroundColor(bgColor);
            } else {
                // 图片数
                photoCountText.setTextColor(context.getResources().getColor(R.color.list_comment_color));

                // 默认图
                int bgColor = context.getResources().getColor(R.color.default_logo_bg_color);
                leftImage.setBackgroundColor(bgColor);
                midImage.setBackgroundColor(bgColor);
                rightImage.setBackgroundColor(bgColor);
            }
        }
    }

    protected void setViewSize(ImageView imageView, int width, int height) {
        // The cast requires the image views to be children of a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
    }

    @Override
    public void setThreeSmallImage(Item bean, int position, ThemeHelper themeManager) {
        int width = DisplayUtils.getScreenWidth();
        // The three equal images share the screen width minus 56dp of margins and gaps. At 1080px
        // wide, with 56dp as 168px, each is (1080-168)/3 = 304px wide and (int)(304*0.7) = 212px
        // tall.
        int imgW = (width - DisplayUtils.dpToPx(56)) / 3;
        int imgH = (int) (imgW * 0.7);
        setViewSize(leftImage, imgW, imgH);
        setViewSize(midImage, imgW, imgH);
        setViewSize(rightImage, imgW, imgH);

        // Slots not filled below stay null and are passed to setUrl as null.
        String[] listItemPic = new String[3];
        if (itemId != null && bean != null && bean.getThumbnails_qqnews() != null
                && bean.getThumbnails_qqnews().length > 0) {
            // Only indexes 1 to 3 are read, so thumbnail 0 is skipped: 5 thumbnails give size 4
            // and fill all three slots, while 2 give size 2 and fill only the left slot.
            int size = bean.getThumbnails_qqnews().length <= 4 ?
                    bean.getThumbnails_qqnews().length : 4;
            for (int i = 1; i < size; i++) {
                // Null or empty entries become "", so each slot the loop reaches holds a string.
                listItemPic[i - 1] = bean.getThumbnails_qqnews()[i] != null
                        && bean.getThumbnails_qqnews()[i].length() > 0
                        ? bean.getThumbnails_qqnews()[i] : "";
            }
        }

        // 加载图片
        leftImage.setUrl(listItemPic[0], ImageType.LIST_THREE_IMAGE, getDefaultLogo(2, themeManager));
        midImage.setUrl(listItemPic[1], ImageType.LIST_THREE_IMAGE, getDefaultLogo(2, themeManager));
        rightImage.setUrl(listItemPic[2], ImageType.LIST_THREE_IMAGE, getDefaultLogo(2, themeManager));
    }

}
