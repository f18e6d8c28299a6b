/*
 * Adds a title row icon and a topic bar to video items of article types "401" and "405". A type
 * "405" item with an icon URL shows that remote icon, using a bundled default image as placeholder
 * and error image. Otherwise the remote icon is hidden, and a type "401" item shows the small
 * video icon font instead. The topic bar text is set from the item, and the dot and detail views
 * appear only when the item has a topic title.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.job.cache.BitmapCache;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

/**
 * 在视频标题行展示小视频icon或专题icon
 */
public class VideoTitleIconBinder extends SpecialBlockBinder {
    /**
     * Shown for type "401" items, which never use the remote icon.
     */
    private IconFont smallVideoIcon;
    /**
     * Loads getZhuantiBarIcon for type "405" items and has an 18 dp default bitmap as its
     * placeholder.
     */
    private ImageLoaderView worldCupIcon;

    public VideoTitleIconBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_rss_video_title_with_icon;
    }

    /**
     * Only runs once convertView is inflated. The second null check covers super.bindViews() clearing
     * or replacing it.
     */
    @Override
    protected void bindViews() {
        if (convertView != null) {
            super.bindViews();
            if (convertView != null) {
                smallVideoIcon= (IconFont) convertView.findViewById(R.id.small_video_icon);
                worldCupIcon = (ImageLoaderView) convertView.findViewById(R.id.world_cup_icon);
                if(worldCupIcon!=null){
                    // The placeholder is decoded at the dp18 dimension for both width and height
                    // and is centered inside the view.
                    Bitmap originBitmap =BitmapCache.getBitmap(R.drawable.world_cup_default,(int)context.getResources().getDimension(R.dimen.dp18),(int) context.getResources().getDimension(R.dimen.dp18));
                    worldCupIcon.setPlaceholderDrawable(new BitmapDrawable(context.getResources(),originBitmap)).setScaleType2(ScaleType.CENTER_INSIDE);
                }
            }

        }
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        // Items of any other article type get only the parent's binding.
        if( "401".equals(item.getArticletype()) || "405".equals(item.getArticletype())){
            updateZhuantiIcon(item);
            // This caller always passes true, so the dot and detail views depend only on whether
            // the item has a topic title.
            updateZhuantiBar(item,true);
        }
    }


    private void updateZhuantiIcon(Item item) {
        if(item !=null){
            // The remote icon is used only for type "405" with a non-empty icon URL, and in that
            // case the small video icon is hidden.
            if(worldCupIcon!=null&&("405".equals(item.getArticletype())&&!TextUtils.isEmpty(item.getZhuantiBarIcon()))){
                worldCupIcon.setVisibility(View.VISIBLE);
                if(smallVideoIcon!=null){
                    smallVideoIcon.setVisibility(View.GONE);
                }
                // If loading fails, the same bundled default drawable is shown.
                worldCupIcon.setErrorResource(R.drawable.world_cup_default).setUrl2(item.getZhuantiBarIcon()).release();
            }else{
                // Handles "401" items and "405" items without an icon URL; for "405", the small
                // video icon's visibility is not changed here.
                if(worldCupIcon!=null){
                    worldCupIcon.setVisibility(View.GONE);
                }
                if("401".equals(item.getArticletype())&& smallVideoIcon!=null){
                    smallVideoIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 设置专题bar区域是否显示
     */
    private void updateZhuantiBar(Item item,boolean isVideoZhuanti) {
        if (item != null) {
            // The bar text is overwritten only when the new value is non-empty, so an empty value
            // keeps the text from the previous bind.
            if (this.titleView6 != null && !StringFormatUtils.isEmpty(item.getZhuantiBar())) {
                this.titleView6.setText(item.getZhuantiBar());
            }

            // A topic title shows the dot and the detail view holding that title, and otherwise
            // both are hidden.
            if (isVideoZhuanti && !TextUtils.isEmpty(item.getZhuantiTitle())) {

                if (this.dotImage != null) {
                    this.dotImage.setVisibility(View.VISIBLE);
                }

                if (this.detailView != null) {
                    this.detailView.setVisibility(View.VISIBLE);
                }

                if (this.detailView != null) {
                    this.detailView.setText(item.getZhuantiTitle());
                }
            } else {
                if (this.dotImage != null) {
                    this.dotImage.setVisibility(View.GONE);
                }

                if (this.detailView != null) {
                    this.detailView.setVisibility(View.GONE);
                }
            }
        }
    }

}
