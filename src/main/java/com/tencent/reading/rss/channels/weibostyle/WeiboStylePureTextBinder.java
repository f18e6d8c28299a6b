/*
 * Binds a text-only weibo card and is the base that the nine-image and retweet binders extend.
 * bindViews looks up the title, abstract, header, function bar, recommendation row and divider
 * from convertView. bindItem then fills them in a fixed order. setDataPart rebinds only the
 * function bar or only the header when just that part changed. onPrepare hides the function bar,
 * subscribe button and abstract, and showFunctionAndAbstract brings back the bar and the abstract.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.feeds.FeedsResources.ColorResources;
import com.tencent.reading.feeds.FeedsResources.DimenIds;
import com.tencent.reading.feeds.FeedsResources.FeedsResourceIds;
import com.tencent.reading.feeds.FeedsResources.LayoutResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.DataPart;
import com.tencent.reading.rss.channels.adapters.binder.RssTextViewBinder;
import com.tencent.reading.rss.channels.adapters.binder.media.FunctionBarItemBinder;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.weibo.WeiboListItemHelper;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewParams;
import com.tencent.reading.rss.channels.weibostyle.report.WeiboStyleReporter;
import com.tencent.reading.rss.special.share.SpecialIndexCallback;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.basecomponent.base.font.TypefaceHelper;

import java.util.ArrayList;

/**
 * Base binder for weibo-style cards. Subclasses set viewType in initViews and may swap
 * the layout. Visibility codes used below are 0 for VISIBLE and 8 for GONE.
 */
public class WeiboStylePureTextBinder extends RssTextViewBinder implements SpecialIndexCallback {
    protected TextView abstractText;
    protected View bottomDivider;
    /**
     * Optional divider hook set from outside; while it is null, bindExtra leaves the bottom
     * divider alone.
     */
    private DividerBinder extraRenderer;
    protected WeiboStyleFunctionBar functionBar4;
    protected WeiboStyleHeaderView headerView;

    protected LinearLayout recommendContainer;

    protected TextView topIndexText;

    protected TextView recommendReasonText;

    protected TextView pubTimeText;
    /**
     * bindViews reads this to give the recommendation row its first visibility, and bindTitle and
     * bindRecommend read it again on every bind.
     */
    private boolean showRecommend = false;

    protected WeiboStyleTitleView titleView;

    @Override
    public void onRelease() {
    }

    @Override
    protected void initViews() {
        this.viewType = 110;
    }

    @Override
    public int getLayoutResId() {
        return LayoutResources.layout_weibo_style_pure_text;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        this.titleView = (WeiboStyleTitleView) this.convertView.findViewById(FeedsResourceIds.title_tv);
        this.abstractText = (TextView) this.convertView.findViewById(FeedsResourceIds.abstaract_tv);
        this.headerView = (WeiboStyleHeaderView) this.convertView.findViewById(FeedsResourceIds.header);
        this.functionBar4 = (WeiboStyleFunctionBar) this.convertView.findViewById(FeedsResourceIds.weibo_style_function_bar);
        this.recommendContainer = (LinearLayout) this.convertView.findViewById(FeedsResourceIds.recom_info_container);
        // The recommendation container must exist in the layout, as its visibility is set without
        // a null check.
        this.recommendContainer.setVisibility(this.showRecommend ? 0 : 8);
        this.topIndexText = (TextView) this.convertView.findViewById(FeedsResourceIds.top_index_tv);
        TypefaceHelper.applyTypeface(this.topIndexText);
        this.recommendReasonText = (TextView) this.convertView.findViewById(FeedsResourceIds.recommend_reason_tv);
        this.pubTimeText = (TextView) this.convertView.findViewById(FeedsResourceIds.pubtime_tv);
        this.bottomDivider = this.convertView.findViewById(FeedsResourceIds.bottom_divider);
    }

    public WeiboStylePureTextBinder(Context context) {
        super(context);
    }

    protected void bindTitle(Item item, int i) {
        WeiboStyleTitleView weiboStyleTitleView = this.titleView;
        if (weiboStyleTitleView != null) {
            weiboStyleTitleView.bind(item, this.showRecommend);
        }
    }

    public void setExtraRenderer(DividerBinder dividerBinder) {
        this.extraRenderer = dividerBinder;
    }

    /**
     * An item with a non-null card counts as having a god comment. The header is then shown with
     * its subscribe bar bound to list position i; otherwise the whole header is GONE. headerView
     * must be present in the layout.
     */
    protected void bindHeader(Item item, int i) {
        if (hasGodComment(item)) {
            this.headerView.setVisibility(0);
            this.headerView.showSubscribeBar();
            WeiboListItemHelper.updateSubscribeBar(this.headerView.subscribeBar, item, i);
            bindHeaderAction(item, i);
            return;
        }
        this.headerView.setVisibility(8);
    }

    public void setShowRecommend(boolean z) {
        this.showRecommend = z;
    }

    /**
     * With recommendations off, the row is set GONE on every bind rather than once, so it stays
     * hidden whatever state the view held before.
     */
    protected void bindRecommend(Item item, int i) {
        if (this.showRecommend) {
            bindRecommendReason(item, i);
        } else {
            this.recommendContainer.setVisibility(8);
        }
    }

    /**
     * A null item or hot_tag, or empty tag text, hides the row. Text colour comes from
     * hot_tag.text_color when Color.parseColor accepts it, for example "#FF0000". An empty or
     * unparsable value falls back to the zhuanti_recommend_reason_color resource. If
     * recommendReasonText is absent, the container is left untouched.
     */
    private void bindRecommendReason(Item item, int i) {
        if (item == null || item.hot_tag == null) {
            TextView textView = this.recommendReasonText;
            if (textView != null) {
                textView.setVisibility(8);
                this.recommendContainer.setVisibility(8);
                return;
            }
            return;
        }
        String str = item.hot_tag.text;
        TextView textView2 = this.recommendReasonText;
        if (textView2 != null) {
            if (TextUtils.isEmpty(str)) {
                this.recommendContainer.setVisibility(8);
                this.recommendReasonText.setVisibility(8);
                return;
            }
            textView2.setVisibility(0);
            this.recommendContainer.setVisibility(0);
            this.recommendReasonText.setText(str);
            String str2 = item.hot_tag.text_color;
            if (TextUtils.isEmpty(str2)) {
                this.recommendReasonText.setTextColor(AppGlobals.getApplication().getResources().getColor(ColorResources.zhuanti_recommend_reason_color));
                return;
            }
            try {
                this.recommendReasonText.setTextColor(Color.parseColor(str2));
            } catch (Exception e) {
                e.printStackTrace();
                this.recommendReasonText.setTextColor(AppGlobals.getApplication().getResources().getColor(ColorResources.zhuanti_recommend_reason_color));
            }
        }
    }

    /**
     * Only recolours the title layout; it needs both a non-null item and a textLayoutView.
     */
    private void bindChannelInfo(Item item, int i) {
        if (item != null) {
            View view = this.textLayoutView;
            if (view != null) {
                ChannelListItemHelper.setTitleLayoutColor(view);
            }
        }
    }

    private boolean hasGodComment(Item item) {
        return (item == null || item.card == null) ? false : true;
    }

    private void bindHeaderAction(Item item, int i) {
        // The position passed here is viewType, not the list position. The list position
        // goes separately as i.
        WeiboStyleBinders.bindSubscribeBar(this.context, this.headerView.subscribeBar, new ItemViewParams.Builder().setItem(item).setChannel(getAdapter().getChannel()).setPosition(this.viewType).build(), i);
    }

    /**
     * Builds ItemViewParams the same way as bindHeaderAction, with viewType as the position. The
     * binder itself and the list position are passed along as well.
     */
    private void bindFunctionAction(Item item, int i) {
        WeiboStyleBinders.bindFunctionBar(this.context, this, this.functionBar4, new ItemViewParams.Builder().setItem(item).setChannel(getAdapter().getChannel()).setPosition(this.viewType).build(), i);
    }

    /**
     * Sets the bar VISIBLE each time, undoing what onPrepare and hideFunctionAndHeader did, then
     * binds it with the channel's server id.
     */
    protected void bindFunctionBar(Item item) {
        WeiboStyleFunctionBar weiboStyleFunctionBar = this.functionBar4;
        if (weiboStyleFunctionBar != null) {
            weiboStyleFunctionBar.setVisibility(0);
            this.functionBar4.bindItem(item, getChannelServerId());
        }
    }

    private void bindExtra(Item item, int i) {
        DividerBinder dividerBinder = this.extraRenderer;
        if (dividerBinder != null) {
            dividerBinder.bindDivider((ViewGroup) this.convertView, this.bottomDivider, item, i);
        }
    }

    @Override
    public void bindItemWithState(Item item, int i, int i2, int i3) {
        super.bindItemWithState(item, i, i2, i3);
    }

    /**
     * The adapter-level function bar is told about the layout change only when both the adapter
     * and that bar exist. The abstract's padding is then checked again.
     */
    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        if (!(getAdapter() == null || getAdapter().functionBar == null)) {
            getAdapter().functionBar.onLayoutChanged(item);
        }
        applyTextPadding(this.abstractText);
    }

    /**
     * A null item leaves the abstract as it is; an empty summary hides it, and otherwise it is
     * sized, shown and padded.
     */
    protected void bindAbstract(Item item) {
        if (item != null) {
            String summary = getAbstract(item);
            if (!TextUtils.isEmpty(summary)) {
                showAbstract(item, summary);
            } else {
                hideAbstract();
            }
        }
    }

    private String getAbstract(Item item) {
        if (item == null) {
            return "";
        }
        return item.getBstract();
    }

    private void showAbstract(Item item, String str) {
        if (item != null) {
            TextView textView = this.abstractText;
            if (textView != null) {
                // Unit 0 means pixels: the font14 dimension times the title text scale. For
                // example 42px at scale 1.2 gives 50.4px.
                textView.setTextSize(0, textView.getContext().getResources().getDimension(DimenIds.font14) * SettingsManager.getInstance().getTitleTextScale());
                this.abstractText.setVisibility(0);
                this.abstractText.setText(str);
                applyTextPadding(this.abstractText);
            }
        }
    }

    /**
     * Sets left and right padding to cy_list_item_padding_left and top and bottom to dp4, both
     * truncated to int. It only calls setPadding when the current left padding differs, so
     * repeated calls on an already padded view change nothing.
     */
    private void applyTextPadding(TextView textView) {
        if (textView != null) {
            int dimension = (int) SkinManager.getInstance().getDimension(DimenIds.cy_list_item_padding_left);
            int dimension2 = (int) SkinManager.getInstance().getDimension(DimenIds.dp4);
            if (dimension != textView.getPaddingLeft()) {
                textView.setPadding(dimension, dimension2, dimension, dimension2);
            }
        }
    }

    protected void hideAbstract() {
        TextView textView = this.abstractText;
        if (textView != null) {
            textView.setVisibility(8);
        }
    }

    /**
     * Taps with an empty image URL are ignored. Otherwise the click is reported and the gallery
     * opens at tapped index i with the channel id, plus the item's image, GIF original and slide
     * URL lists.
     */
    protected FunctionBarItemBinder.GalleryItemClickListener createGridListener(final Context context, final Item item, final String str) {
        return new FunctionBarItemBinder.GalleryItemClickListener() {
            @Override
            public void onItemClick(View view, ArrayList<GalleryPhotoPositon> arrayList, int i, String imageUrl) {
                if (!TextUtils.isEmpty(imageUrl)) {
                    WeiboStyleReporter.getInstance().reportGalleryClick(item, arrayList, i);
                    WeiboListItemHelper.openImageGallery(context, item, i, str, imageUrl, arrayList, WeiboListItemHelper.collectImageUrls(item), WeiboListItemHelper.collectGifOriginalUrls(item), WeiboListItemHelper.collectSlideImageUrls(item));
                }
            }
        };
    }

    /**
     * Rebinds part of the last bound item and does nothing before the first bind. ALL replays
     * bindItemWithState with subPosition as both positions and lastPosition, and HEADER uses
     * position. Any other DataPart value is ignored.
     */
    @Override
    public void setDataPart(DataPart dataPart) {
        if (this.item != null) {
            if (dataPart == DataPart.ALL) {
                bindItemWithState(this.item, this.subPosition, this.subPosition, this.lastPosition);
            } else if (dataPart == DataPart.FUNCTION_BAR) {
                bindFunctionBar(this.item);
            } else if (dataPart == DataPart.HEADER) {
                bindHeader(this.item, this.position);
            }
        }
    }

    /**
     * Only the subscribe button is hidden; the header view itself keeps its visibility.
     */
    public void hideFunctionAndHeader() {
        WeiboStyleFunctionBar weiboStyleFunctionBar = this.functionBar4;
        if (weiboStyleFunctionBar != null) {
            weiboStyleFunctionBar.setVisibility(8);
        }
        WeiboStyleHeaderView weiboStyleHeaderView = this.headerView;
        if (weiboStyleHeaderView != null) {
            weiboStyleHeaderView.hideSubscribeBtn();
        }
    }

    @Override
    public void onPrepare() {
        hideFunctionAndHeader();
        TextView textView = this.abstractText;
        if (textView != null) {
            textView.setVisibility(8);
        }
    }

    public void showFunctionAndAbstract() {
        WeiboStyleFunctionBar weiboStyleFunctionBar = this.functionBar4;
        if (weiboStyleFunctionBar != null) {
            weiboStyleFunctionBar.setVisibility(0);
        }
        TextView textView = this.abstractText;
        if (textView != null) {
            textView.setVisibility(0);
        }
    }

    @Override
    public void bindItem(Item item, int i) {
        super.bindItem(item, i);
        bindTitle(item, i);
        // This makes the abstract visible, but hideAbstract below hides it again. The base card
        // therefore shows no abstract, and subclasses call bindAbstract after this method to show
        // one.
        showFunctionAndAbstract();
        bindHeader(item, i);
        bindRecommend(item, i);
        bindChannelInfo(item, i);
        hideAbstract();
        // The bar's content is bound before its actions are wired, and the optional divider is
        // bound last.
        bindFunctionBar(item);
        bindFunctionAction(item, i);
        bindExtra(item, i);
    }
}
