/*
 * Binds topic rows by adding a tag icon and a topic bar on top of ZhuantiItemBinder. bindViews
 * finds an IconFont and an image icon, and gives the image a fixed-size default bitmap for failed
 * loads. bindItem runs the parent's binding and then, only for article types "401" and "405",
 * picks which icon shows and fills the bar and title.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class TopicTagBinder extends ZhuantiItemBinder {
    private IconFont iconFont;
    private ImageLoaderView iconView;

    public TopicTagBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_listview_article_zhuanti;
    }

    @Override
    protected void bindViews() {
        if (convertView != null) {
            super.bindViews();

            // Checked again after super.bindViews, which works with the same convertView.
            if (convertView != null) {
                iconFont = (IconFont) convertView.findViewById(R.id.icon_font);

                iconView = convertView.findViewById(R.id.iv_tag_icon);
                if (iconView != null) {
                    // The fallback bitmap is decoded at the m3 dimension in both width and height,
                    // and shown centered without being stretched when an icon URL fails to load.
                    Bitmap defaultBitmap = BitmapUtils2.getBitmap(R.drawable.ic_topic_icon_default,
                            (int) context.getResources().getDimension(R.dimen.m3),
                            (int) context.getResources().getDimension(R.dimen.m3));
                    iconView.error(new BitmapDrawable(context.getResources(), defaultBitmap))
                            .scaleType(ScaleType.CENTER_INSIDE);
                }
            }
        }
    }

    /**
     * Bar text is only overwritten when the item has one, so a reused view keeps its old text
     * otherwise. Both branches make icon and title visible. The title text is set to the title
     * when showTitle is true and a title exists, and cleared otherwise.
     */
    private void bindTopicBar(Item item, boolean showTitle){
        if (item != null){
            if (barView != null && !StringUtils2.isEmpty(item.getZhuantiBar())){
                barView.setText(item.getZhuantiBar());
            }
            if (showTitle && !TextUtils.isEmpty(item.getZhuantiTitle())) {
                if (icon != null){
                    icon.setVisibility(View.VISIBLE);
                }
                if (titleView8 != null){
                    titleView8.setVisibility(View.VISIBLE);
                }
                if (titleView8 != null){
                    titleView8.setText(item.getZhuantiTitle());
                }
            } else {
                if (icon != null){
                    icon.setVisibility(View.VISIBLE);
                }
                if (titleView8 != null){
                    titleView8.setVisibility(View.VISIBLE);
                    titleView8.setText("");
                }
            }
        }
    }

    /**
     * A "405" item with an icon URL shows the loaded image and hides the IconFont. Otherwise the
     * image is hidden, and the IconFont is shown only for "401". A "405" item without a URL leaves
     * the IconFont's visibility unchanged.
     */
    private void applyCard(Item item) {
        if (item != null){
            if(iconView!=null&&"405".equals(item.getArticletype())&&!TextUtils.isEmpty(item.getZhuantiBarIcon())){
                iconView.setVisibility(View.VISIBLE);
                if (iconFont != null) {
                    iconFont.setVisibility(View.GONE);
                }

                iconView.fadeDuration((int) context.getResources().getDimension(R.dimen.m3)).url(item.getZhuantiBarIcon()).recycle();
            }else {
                if (iconView != null) {
                    iconView.setVisibility(View.GONE);
                }
                if ("401".equals(item.getArticletype()) && iconFont != null) {
                    iconFont.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);

        // showTitle is always true here, so the title is cleared only when the item has no topic
        // title.
        if ("401".equals(item.getArticletype())||"405".equals(item.getArticletype())){
            applyCard(item);
            bindTopicBar(item, true);
        }
    }
}
