/*
 * Binds a plain news row: title container, optional single image, abstract text, source (channel
 * name or ad source), coloured category label, comment count and a dislike trigger on the divider.
 * bindViews finds all views once. bindItem then runs bindSource before bindCategory, because the
 * category label adds a "  |  " separator only when the source view already holds text. The
 * hasImage flag is assigned outside this class and decides whether the image view is shown.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.comment.display.CommentSpanBuilder;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.reading.utils.StringUtils2;

public class NewsItemBinder extends SingleImageBinder2 {
    /**
     * Returned by getTitleView as this row's title view.
     */
    private ViewGroup container;
    public TextView categoryView;
    public TextView sourceView;
    public TextView commentView;
    private TextView abstractView;
    public boolean hasImage;
    public View divider;
    /** Cleared whenever the category view is bound; nothing in this tree reads it. */
    protected String categoryTag;

    public NewsItemBinder(Context context) {
        super(context);
    }

    @Override
    protected View getTitleView() {
        return container;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.channel_list_item_news;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void bindDislikeClick(final View dotView, final Item item, final View targetView) {
        if (null != dotView) {
            // The touch area is enlarged by TOUCH_EXPAND_SIZE so the small divider target is easier to
            // tap.
            DeviceUtils2.expandTouchArea(dotView, TOUCH_EXPAND_SIZE);
            // The listener reads the binder's position field at click time, so it uses the
            // position of the item bound most recently. It reports the click to EventCollector
            // after showing the dialog.
            dotView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelItemUtils.showDislikeDialog(context, v, targetView, item, position, getAdapter().channelId);
                    EventCollector.getInstance().onViewClicked(v);
                }
            });

        }
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);

        bindSource(item);

        // The abstract is filled only when the item has a non-empty id. With mLineCount of 2 or
        // more it gets 2 lines, otherwise 3.
        if (null != abstractView && null != item && null != item.getId() && !item.getId().equals("")) {
            abstractView.setMaxLines(item.mLineCount >= 2 ? 2 : 3);

            // The full-width space U+3000 is turned into an ASCII space first. String.trim only
            // strips characters up to U+0020, so leading or trailing ideographic spaces would
            // otherwise remain.
            abstractView.setText(item.getBstract().replace('　', ' ').trim());
        }

        // hasImage is not set in this class; it must be assigned before bindItem runs.
        singleImageView.setVisibility(hasImage ? View.VISIBLE : View.GONE);

        // Must follow bindSource, because bindCategory checks the source view's text to decide on
        // the separator.
        bindCategory(item);
        setCommentCount(item, commentView);
        bindDislikeClick(divider, item, convertView);
    }

    protected void setCommentCount(Item item, TextView threadCount) {
        if (null != threadCount && null != item) {
            // Article type "88" labels the count with "回答" (answers); all other types use "评".
            String str = ("88".equals(item.getArticletype())) ? "回答" : "评";
            threadCount.setSingleLine(true);
            CommentSpanBuilder.setCountTextFromString(threadCount, item.getNotecount(), str);
        }
    }

    @Override
    protected void bindViews() {
        // Found before super.bindViews so that getTitleView already returns the container if the
        // base class asks for it during its own setup.
        container = (ViewGroup) convertView.findViewById(R.id.container);
        super.bindViews();

        abstractView = (TextView) convertView.findViewById(R.id.abstract_view);
        categoryView = (TextView) convertView.findViewById(R.id.category_view);
        sourceView = (TextView) convertView.findViewById(R.id.source_view);
        commentView = (TextView) convertView.findViewById(R.id.comment_view);
        divider = convertView.findViewById(R.id.divider_area);
    }

    public boolean bindCategory(Item item) {
        if (null == categoryView || null == item) {
            return false;
        }
        if (!StringUtils2.isEmpty(item.cat_desc)) {
            // Default label colour. cat_color is a hex value without the leading "#", so "ff6600"
            // becomes "#ff6600". A value that Color.parseColor rejects keeps the default.
            int color = Color.parseColor("#5994e3");
            if (!StringUtils2.isEmpty(item.cat_color)) {
                try {
                    color = Color.parseColor("#" + item.cat_color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Size, typeface, padding, drawables and background are reset on every bind so that
            // styling left from an earlier bind of this view does not carry over.
            categoryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.menu_item_bottom_bar_text_size));
            categoryView.setTypeface(Typeface.DEFAULT);
            categoryView.setPadding(0, 0, 0, 0);
            categoryView.setCompoundDrawables(null, null, null, null);
            categoryView.setCompoundDrawablePadding(0);
            categoryView.setTextColor(color);
            // With source text "News" and cat_desc "Tech" the label reads "Tech  |  "; with an
            // empty source it is just "Tech".
            String text =
                    (sourceView != null && !StringUtils2.isEmpty(sourceView.getText()))
                            ? item.cat_desc + "  |  "
                            : (item.cat_desc);
            categoryView.setText(text);
            // setBackground exists only from API 16, so older versions use the deprecated
            // setBackgroundDrawable.
            if (SdkVersion.isAtLeastJellyBean()) {
                categoryView.setBackground(null);
            } else {
                categoryView.setBackgroundDrawable(null);
            }
            categoryTag = "";
            categoryView.setVisibility(View.VISIBLE);
            return true;
        } else {
            categoryTag = "";
            categoryView.setVisibility(View.GONE);
            return false;
        }
    }

    @Override
    protected int getTitleMode() {
        return 1;
    }

    @Override
    protected int getImageMode() {
        return super.getImageMode();
    }

    protected void bindSource(Item item) {
        if (null != sourceView && null != item) {
            // Ad rows show their source name only for the special picture type with a non-empty
            // name. Otherwise the view is hidden and the text colour is left unchanged.
            if (RadAdHelper.isRadAd(item)) {
                // 雷达广告
                if (RadAdHelper.isSpecialPicType(item) && !TextUtils.isEmpty(item.getSrcName())) {
                    // 普通雷达广告可以显示来源
                    sourceView.setText(item.getSrcName());
                    sourceView.setVisibility(View.VISIBLE);
                } else {
                    sourceView.setVisibility(View.GONE);
                    return;
                }
            } else {
                // RSS types "0" and "10", or an empty channel name, drop the right margin and
                // clear the text. setLayoutParams is called again so that the margin change
                // triggers a new layout.
                if ("0".equals(item.getRssType()) || "10".equals(item.getRssType()) || StringUtils2.isEmpty(item.getChlname())) {
                    ((RelativeLayout.LayoutParams) sourceView.getLayoutParams()).rightMargin = 0;
                    sourceView.setLayoutParams(sourceView.getLayoutParams());
                    sourceView.setText("");
                    return;
                }
                // Lifts any width cap so the full channel name can show.
                sourceView.setMaxWidth(Integer.MAX_VALUE);
                sourceView.setText(item.getChlname());
                sourceView.setVisibility(View.VISIBLE);
            }

            sourceView.setTextColor(AppGlobals.getApplication().getResources().getColor(R.color.common_bottom_source_text_color));
        }
    }
}
