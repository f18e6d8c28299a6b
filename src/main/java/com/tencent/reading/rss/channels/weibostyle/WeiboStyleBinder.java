package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.ChannelBinderInTextMode;
import com.tencent.reading.rss.channels.adapters.binder.DataPart;
import com.tencent.reading.rss.channels.adapters.binder.gallery.FeedItemBinder.PhotoClickListener;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.weibo.WeiboListHelper;
import com.tencent.reading.rss.channels.weibo.binder.ItemViewParams;
import com.tencent.reading.rss.channels.weibostyle.reporting.WeiboReportHelper;
import com.tencent.reading.rss.special.adapter.SpecialItemListener;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.basecomponent.base.font.FontUtils;

import java.util.ArrayList;

public class WeiboStyleBinder extends ChannelBinderInTextMode implements SpecialItemListener {
    protected TextView abstractText;
    protected TextView contentTextView;
    protected WeiboStyleFunctionBar weiboFunctionBar;
    protected WeiboStyleHeaderView headerView;
    protected TextView hotTagView;
    protected LinearLayout hotTagContainer;
    public boolean hotTagEnabled;
    public WeiboStyleConfig mediaHelper;
    protected View mediaContainerView;
    protected TextView subtitleView;
    protected WeiboStyleTitleView titleView;

    private void applyPadding(TextView view) {
        if (view == null) {
            return;
        }
        SkinManager skinManager = SkinManager.getInstance();
        int dimension = (int) skinManager.getDimension(R.dimen.content_paddingLeft15);
        int dimension2 = (int) skinManager.getDimension(R.dimen.weibo_style_text_padding_top_bottom);
        if (dimension != view.getPaddingLeft()) {
            view.setPadding(dimension, dimension2, dimension, dimension2);
        }
    }

    public WeiboStyleBinder(Context context) {
        super(context);
    }

    private void setAbstractText(Item item, String str) {
        if (item == null) {
            return;
        }
        TextView textView = this.abstractText;
        if (textView != null) {
            textView.setTextSize(0, textView.getContext().getResources().getDimension(R.dimen.content_picture_title_textSize) * FontSizeSetting.getInstance().getTitleTextScale());
            this.abstractText.setVisibility(0);
            this.abstractText.setText(str);
            applyPadding(this.abstractText);
        }
    }

    private String extractAbstract(Item item) {
        if (item == null) {
            return "";
        }
        return item.getBstract();
    }

    private boolean hasCard(Item item) {
        return (item == null || item.card == null) ? false : true;
    }

    private void bindHotTag(Item item, int i) {
        if (item == null || item.hot_tag == null) {
            TextView textView2 = this.hotTagView;
            if (textView2 != null) {
                textView2.setVisibility(8);
                this.hotTagContainer.setVisibility(8);
                return;
            }
            return;
        }
        String str = item.hot_tag.text;
        if (this.hotTagView != null) {
            if (!TextUtils.isEmpty(str)) {
                this.hotTagView.setVisibility(0);
                this.hotTagContainer.setVisibility(0);
                this.hotTagView.setText(str);
                String str2 = item.hot_tag.text_color;
                if (!TextUtils.isEmpty(str2)) {
                    try {
                        this.hotTagView.setTextColor(Color.parseColor(str2));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.hotTagView.setTextColor(AppGlobals.getApplication().getResources().getColor(R.color.hot_tag_default_color));
                return;
            }
            this.hotTagContainer.setVisibility(8);
            this.hotTagView.setVisibility(8);
        }
    }

    private void updateChannelState(Item item, int i) {
        if (item == null) {
            return;
        }
        if (this.textLayoutView != null) {
            ChannelItemUtils.applyHighlightTextColor(this.textLayoutView);
        }
    }

    private void bindHeaderCard(Item item, int i) {
        ItemViewParams build = new ItemViewParams.Builder().setItem(item).setChannel(getAdapter().getChannel()).setType(this.viewType).params;
        WeiboStyleActions.bindSubscribeBar(this.context, this.headerView.subscribeBar, build, i);
    }

    private void bindFunctionBarData(Item item, int i) {
        WeiboStyleActions.bindFunctionBar(this.context, this, this.weiboFunctionBar, new ItemViewParams.Builder().setItem(item).setChannel(getAdapter().getChannel()).setType(this.viewType).params, i);
    }

    private void bindMediaContainer(Item item, int i) {
        WeiboStyleConfig weiboStyleConfig = this.mediaHelper;
        if (weiboStyleConfig != null) {
            weiboStyleConfig.updateDivider((ViewGroup) this.convertView, this.mediaContainerView, item, i);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.weibo_style_root_container;
    }

    protected PhotoClickListener createGalleryCallback(Context context, Item item, String str) {
        return new PhotoClickListener() {
            @Override
            public void onPhotoClick(View view, ArrayList<GalleryPhotoPositon> arrayList, int i, String str2) {
                if (TextUtils.isEmpty(str2)) {
                    return;
                }
                WeiboReportHelper.getInstance().reportGalleryClick(item, arrayList, i);
                WeiboListHelper.openGallery(context, item, i, str, str2, arrayList, WeiboListHelper.getThumbnailUrls(item), WeiboListHelper.getGifUrls(item), WeiboListHelper.getOrigImageUrls(item));
            }
        };
    }

    @Override
    protected void initViews() {
        this.viewType = 110;
    }

    @Override
    public void bindItem(Item item, int i) {
        super.bindItem(item, i);
        bindTitle(item, i);
        showFunctionAndHeader();
        bindHeader(item, i);
        bindHotTagSection(item, i);
        updateChannelState(item, i);
        hideAbstract();
        showFunctionBar(item);
        bindFunctionBarData(item, i);
        bindMediaContainer(item, i);
    }

    @Override
    public void bindItemWithState(Item item, int i, int i2, int i3) {
        super.bindItemWithState(item, i, i2, i3);
    }

    @Override
    public void bindPart(DataPart dataPart) {
        if (this.currentItem == null) {
            return;
        }
        if (dataPart == DataPart.ALL) {
            bindItemWithState(this.currentItem, this.position, this.headerPosition, this.footerPosition);
        } else if (dataPart == DataPart.FUNCTION_BAR) {
            showFunctionBar(this.currentItem);
        } else if (dataPart == DataPart.HEADER) {
            bindHeader(this.currentItem, this.position);
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        this.titleView = (WeiboStyleTitleView) this.convertView.findViewById(R.id.weibo_card_title);
        this.abstractText = (TextView) this.convertView.findViewById(R.id.text_abstract);
        this.headerView = (WeiboStyleHeaderView) this.convertView.findViewById(R.id.weibo_card_sub_layout);
        this.weiboFunctionBar = (WeiboStyleFunctionBar) this.convertView.findViewById(R.id.weibo_function_bar);
        this.hotTagContainer = (LinearLayout) this.convertView.findViewById(R.id.hot_tag_layout);
        this.hotTagContainer.setVisibility(this.hotTagEnabled ? 0 : 8);
        this.contentTextView = (TextView) this.convertView.findViewById(R.id.weibo_card_title_text_content);
        FontUtils.applyTypeface(this.contentTextView);
        this.hotTagView = (TextView) this.convertView.findViewById(R.id.hot_tag);
        this.subtitleView = (TextView) this.convertView.findViewById(R.id.weibo_card_sub_title);
        this.mediaContainerView = this.convertView.findViewById(R.id.weibo_style_media_container);
    }

    @Override
    protected void onLayoutChanged(Item item) {
        super.onLayoutChanged(item);
        applyPadding(this.abstractText);
    }

    protected void bindTitle(Item item, int i) {
        WeiboStyleTitleView weiboStyleTitleView = this.titleView;
        if (weiboStyleTitleView != null) {
            weiboStyleTitleView.bindTitle(item, this.hotTagEnabled);
        }
    }

    protected void bindHeader(Item item, int i) {
        if (hasCard(item)) {
            this.headerView.setVisibility(0);
            this.headerView.showSubscribeBar();
            WeiboListHelper.setSubscribeBarData(this.headerView.subscribeBar, item, i);
            bindHeaderCard(item, i);
            return;
        }
        this.headerView.setVisibility(8);
    }

    protected void hideAbstract() {
        TextView textView = this.abstractText;
        if (textView != null) {
            textView.setVisibility(8);
        }
    }

    @Override
    protected void onConfigChanged(Item item) {
        super.onConfigChanged(item);
        if (this.weiboFunctionBar == null) {
            return;
        }
        this.weiboFunctionBar.updateTime(item);
    }

    protected void bindHotTagSection(Item item, int i) {
        if (this.hotTagEnabled) {
            bindHotTag(item, i);
        } else {
            this.hotTagContainer.setVisibility(8);
        }
    }

    public void hideFunctionAndHeader() {
        WeiboStyleFunctionBar weiboStyleFunctionBar = this.weiboFunctionBar;
        if (weiboStyleFunctionBar != null) {
            weiboStyleFunctionBar.setVisibility(8);
        }
        WeiboStyleHeaderView weiboStyleHeaderView = this.headerView;
        if (weiboStyleHeaderView != null) {
            weiboStyleHeaderView.hideSubscribeButton();
        }
    }

    @Override
    public void resetLike() {
    }

    @Override
    public void hideAll() {
        hideFunctionAndHeader();
        TextView textView = this.abstractText;
        if (textView != null) {
            textView.setVisibility(8);
        }
    }

    protected void showFunctionBar(Item item) {
        WeiboStyleFunctionBar weiboStyleFunctionBar = this.weiboFunctionBar;
        if (weiboStyleFunctionBar != null) {
            weiboStyleFunctionBar.setVisibility(0);
            this.weiboFunctionBar.bind(item, getChannelServerId());
        }
    }

    protected void bindAbstract(Item item) {
        if (item == null) {
            return;
        }
        String extractAbstract = extractAbstract(item);
        if (!TextUtils.isEmpty(extractAbstract)) {
            setAbstractText(item, extractAbstract);
        } else {
            hideAbstract();
        }
    }

    public void showFunctionAndHeader() {
        WeiboStyleFunctionBar weiboStyleFunctionBar = this.weiboFunctionBar;
        if (weiboStyleFunctionBar != null) {
            weiboStyleFunctionBar.setVisibility(0);
        }
        TextView textView = this.abstractText;
        if (textView != null) {
            textView.setVisibility(0);
        }
    }
}
