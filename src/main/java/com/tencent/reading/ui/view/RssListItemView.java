/*
 * Single-thumbnail RSS row that adds an image area, a play marker and an image loader to the base
 * row. setData first runs the base binding. It then hides the image area for noMedia, sets the
 * area's bottom margin from the group position and font scale, and shows the play marker only for
 * flag "3". setSingleImage loads the first thumbnail as a separate call, and applyTheme adds the
 * image's placeholder background colour.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.RssContentView$IRssContentProvider$HideItemHead;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.ThemeHelper;

/**
 * Rss列表中只有一张图的Item
 */
public class RssListItemView extends RssListItemBase {

    protected AsyncImageView listItemImage;
    protected RelativeLayout imageLayout;


    protected ImageView videoFlagIcon;

    public RssListItemView(Context context) {
        super(context);
    }

    public RssListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RssListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Base init runs first so the shared views exist. The three extra views must be found before
     * setData, because the applyTheme override colours listItemImage.
     */
    @Override
    public void init(Context context, RssContentView$IRssContentProvider$HideItemHead hideItemHead) {
        super.init(context, hideItemHead);
        listItemImage = (AsyncImageView) findViewById(R.id.list_item_image);
        imageLayout = (RelativeLayout) findViewById(R.id.image_layout);
        videoFlagIcon = (ImageView) findViewById(R.id.video_flag_icon);
    }


    @Override
    public void setData(RssListItemBase$POSITION_IN_GROUP position, boolean sub, Item newItem, boolean noMedia, ThemeHelper themeManager) {
        // The base binding, including applyTheme and this class's override of it, finishes before
        // the image-specific steps below.
        super.setData(position, sub, newItem, noMedia, themeManager);

        // 设置图片是否显示
        if (imageLayout != null && noMedia) {
            imageLayout.setVisibility(View.GONE);
        } else if (imageLayout != null) {
            imageLayout.setVisibility(View.VISIBLE);
        }

        // The font scale here comes from Application, while the base title size uses
        // AppObservable.
        float fontScale = Application.getInstance().getFontScale();
        float adjustPadding = 11;
        // TOP and MIDDLE rows get 11, FOOT and SINGLE rows get 12.5.
        switch (position) {
            case TOP:
            case MIDDLE:
                adjustPadding = 11.0f;
                break;
            case FOOT:
            case SINGLE:
                adjustPadding = 12.5f;
                break;
            default:
                break;
        }

        if (imageLayout != null) {
            ViewGroup.LayoutParams layoutParams = imageLayout.getLayoutParams();
            if (layoutParams != null) {
                // The cast requires the image area to sit in a LinearLayout.
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) layoutParams;
                // The margin is in raw pixels and truncated: 12.5 at font scale 1.2 gives 15, and
                // 11 at 1.15 gives 12.
                param.bottomMargin = (int) (adjustPadding * fontScale);
                imageLayout.setLayoutParams(param);
            }
        }

        String flag = newItem.getFlag(); //flag="3"时才显示播放按钮
        // INVISIBLE rather than GONE keeps the marker's space reserved when the item is not
        // flagged.
        if (flag != null && flag.equals("3")) {
            videoFlagIcon.setVisibility(VISIBLE);
        } else {
            videoFlagIcon.setVisibility(INVISIBLE);
        }
    }


    @Override
    public void setSingleImage(Item bean, int position, ThemeHelper themeManager) {
        // itemId stays null until a setData call succeeds, so an unbound row skips loading.
        if (bean == null || itemId == null) {
            return;
        }
        String listItemPic = "";
        // Only the first thumbnail is used; with none, an empty URL goes to the loader with the
        // default logo as the fallback.
        if (bean.getThumbnails_qqnews() != null && bean.getThumbnails_qqnews().length > 0) {
            listItemPic = bean.getThumbnails_qqnews()[0];
        }

        // 加载图片
        listItemImage.setUrl(listItemPic, ImageType.LIST_IMAGE, getDefaultLogo(1, themeManager));
    }

    @Override
    protected void applyTheme(RssListItemBase$POSITION_IN_GROUP position, boolean sub, ThemeHelper themeManager) {
        super.applyTheme(position, sub, themeManager);

        // Gives the image view the night or day default-logo background colour.
        if (themeManager.isNightTheme()) {
            // 默认图片
            int bgColor = context.getResources().getColor(R.color.night_default_logo_bg_color);
            listItemImage.setBackgroundColor(bgColor);
        } else {
            // 默认图片
            int bgColor = context.getResources().getColor(R.color.default_logo_bg_color);
            listItemImage.setBackgroundColor(bgColor);
        }
    }
}
