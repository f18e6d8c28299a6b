/*
 * Binds one feed item into a microblog-style card: title, header with subscribe bar, optional hot
 * tag, abstract, function bar and the divider around the media area. bindViews looks up every
 * child view from the inherited convertView, so it must run before any bind method that reads
 * those fields. bindItem then runs a fixed sequence, while bindPart rebinds one section from the
 * stored currentItem and positions. Subclasses add their own media by overriding the layout id,
 * the viewType set in initViews, and the show/hide hooks, which each call back into this class.
 */
package com.tencent.reading.rss.channels.weibostyle;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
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

/**
 * Base card binder; the grid, single-image, card and video binders below all extend it and chain
 * to its bindViews, bindItem, hideAll and showFunctionAndHeader.
 */
public class WeiboStyleBinder extends ChannelBinderInTextMode implements SpecialItemListener {
    protected TextView abstractText;
    protected TextView contentTextView;
    protected WeiboStyleFunctionBar weiboFunctionBar;
    protected WeiboStyleHeaderView headerView;
    protected TextView hotTagView;
    protected LinearLayout hotTagContainer;
    /**
     * Read by bindViews for the container's first visibility, by bindHotTagSection on each bind,
     * and passed to the title view; the fallback binder sets it to true in its constructor.
     */
    public boolean hotTagEnabled;
    /**
     * Only bindMediaContainer reads this; while it is null the divider update is skipped.
     */
    public WeiboStyleConfig mediaHelper;
    protected View mediaContainerView;
    protected TextView subtitleView;
    protected WeiboStyleTitleView titleView;

    /**
     * Sets left and right padding to the content padding and top and bottom to the text padding,
     * with both read from the current skin. Only the left value is compared, so a view whose left
     * padding already matches is left untouched even if its top or bottom differ.
     */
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

    private void setAbstractText(Item item, String text) {
        if (item == null) {
            return;
        }
        TextView textView = this.abstractText;
        if (textView != null) {
            // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being
            // scaled for density a second time; a 16px dimension with a 1.2 title scale gives
            // 19.2px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getContext().getResources().getDimension(R.dimen.content_picture_title_textSize) * FontSizeSetting.getInstance().getTitleTextScale());
            this.abstractText.setVisibility(View.VISIBLE);
            this.abstractText.setText(text);
            applyPadding(this.abstractText);
        }
    }

    /**
     * A null item gives an empty string; otherwise the item's own value is returned as is, and
     * bindAbstract checks it with isEmpty, so null and "" are treated the same.
     */
    private String extractAbstract(Item item) {
        if (item == null) {
            return "";
        }
        return item.getBstract();
    }

    private boolean hasCard(Item item) {
        return (item == null || item.card == null) ? false : true;
    }

    /**
     * A null item, a missing hot_tag or empty tag text hides both the tag and its container.
     * Otherwise the text is shown with its own colour when that parses. Color.parseColor throws on
     * an unparseable string such as "abc", and the catch lets control fall through to the default
     * colour.
     */
    private void bindHotTag(Item item, int position) {
        if (item == null || item.hot_tag == null) {
            TextView tagView = this.hotTagView;
            if (tagView != null) {
                tagView.setVisibility(View.GONE);
                this.hotTagContainer.setVisibility(View.GONE);
                return;
            }
            return;
        }
        String tagText = item.hot_tag.text;
        if (this.hotTagView != null) {
            if (!TextUtils.isEmpty(tagText)) {
                this.hotTagView.setVisibility(View.VISIBLE);
                this.hotTagContainer.setVisibility(View.VISIBLE);
                this.hotTagView.setText(tagText);
                String textColor = item.hot_tag.text_color;
                if (!TextUtils.isEmpty(textColor)) {
                    try {
                        this.hotTagView.setTextColor(Color.parseColor(textColor));
                        // Returning here skips the default colour below, which only applies when
                        // the colour string is empty or failed to parse.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.hotTagView.setTextColor(AppGlobals.getApplication().getResources().getColor(R.color.hot_tag_default_color));
                return;
            }
            this.hotTagContainer.setVisibility(View.GONE);
            this.hotTagView.setVisibility(View.GONE);
        }
    }

    /**
     * Reapplies the highlight text colour to the inherited textLayoutView for each non-null item.
     */
    private void updateChannelState(Item item, int position) {
        if (item == null) {
            return;
        }
        if (this.textLayoutView != null) {
            ChannelItemUtils.applyHighlightTextColor(this.textLayoutView);
        }
    }

    /**
     * Builds view params from the item, the adapter's channel and this binder's viewType, then
     * hands them to the subscribe-bar actions. It needs getAdapter() and headerView to be
     * non-null.
     */
    private void bindHeaderCard(Item item, int position) {
        ItemViewParams build = new ItemViewParams.Builder().setItem(item).setChannel(getAdapter().getChannel()).setType(this.viewType).params;
        WeiboStyleActions.bindSubscribeBar(this.context, this.headerView.subscribeBar, build, position);
    }

    /**
     * Same params as bindHeaderCard; this binder is passed in as well so the actions can call back
     * into it.
     */
    private void bindFunctionBarData(Item item, int position) {
        WeiboStyleActions.bindFunctionBar(this.context, this, this.weiboFunctionBar, new ItemViewParams.Builder().setItem(item).setChannel(getAdapter().getChannel()).setType(this.viewType).params, position);
    }

    private void bindMediaContainer(Item item, int position) {
        WeiboStyleConfig weiboStyleConfig = this.mediaHelper;
        if (weiboStyleConfig != null) {
            // The root convertView is cast to ViewGroup, so the card's root layout must be a
            // ViewGroup.
            weiboStyleConfig.updateDivider((ViewGroup) this.convertView, this.mediaContainerView, item, position);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.weibo_style_root_container;
    }

    /**
     * Returns a listener that ignores clicks whose imageUrl is empty, so nothing is reported or
     * opened. Otherwise it reports the click and opens the gallery at the clicked index with the
     * item's thumbnail, GIF and original image URLs. The fallback binder overrides this to return
     * null.
     */
    protected PhotoClickListener createGalleryCallback(Context context, Item item, String channelId) {
        return new PhotoClickListener() {
            @Override
            public void onPhotoClick(View view, ArrayList<GalleryPhotoPositon> photoPositions, int index, String imageUrl) {
                if (TextUtils.isEmpty(imageUrl)) {
                    return;
                }
                WeiboReportHelper.getInstance().reportGalleryClick(item, photoPositions, index);
                WeiboListHelper.openGallery(context, item, index, channelId, imageUrl, photoPositions, WeiboListHelper.getThumbnailUrls(item), WeiboListHelper.getGifUrls(item), WeiboListHelper.getOrigImageUrls(item));
            }
        };
    }

    @Override
    protected void initViews() {
        // Each subclass overrides this with its own value, and the value is carried into the
        // ItemViewParams that are built for the header and function bar.
        this.viewType = 110;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        bindTitle(item, position);
        showFunctionAndHeader();
        bindHeader(item, position);
        bindHotTagSection(item, position);
        updateChannelState(item, position);
        hideAbstract();
        showFunctionBar(item);
        bindFunctionBarData(item, position);
        bindMediaContainer(item, position);
    }

    @Override
    public void bindItemWithState(Item item, int position, int headerPosition, int footerPosition) {
        super.bindItemWithState(item, position, headerPosition, footerPosition);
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
        // hot_tag_layout is dereferenced at once, so every layout used by these binders must
        // contain it.
        this.hotTagContainer.setVisibility(this.hotTagEnabled ? View.VISIBLE : View.GONE);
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

    protected void bindTitle(Item item, int position) {
        WeiboStyleTitleView weiboStyleTitleView = this.titleView;
        if (weiboStyleTitleView != null) {
            weiboStyleTitleView.bindTitle(item, this.hotTagEnabled);
        }
    }

    /**
     * With a card, the header is shown and its subscribe bar gets both the item data and the
     * action binding. Without one, the whole header is hidden. headerView is not null-checked
     * here, so the layout must provide it.
     */
    protected void bindHeader(Item item, int position) {
        if (hasCard(item)) {
            this.headerView.setVisibility(View.VISIBLE);
            this.headerView.showSubscribeBar();
            WeiboListHelper.setSubscribeBarData(this.headerView.subscribeBar, item, position);
            bindHeaderCard(item, position);
            return;
        }
        this.headerView.setVisibility(View.GONE);
    }

    protected void hideAbstract() {
        TextView textView = this.abstractText;
        if (textView != null) {
            textView.setVisibility(View.GONE);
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

    /**
     * When hot tags are disabled, the container is hidden without looking at the item.
     */
    protected void bindHotTagSection(Item item, int position) {
        if (this.hotTagEnabled) {
            bindHotTag(item, position);
        } else {
            this.hotTagContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the function bar but only the header's subscribe button; the header itself keeps its
     * visibility.
     */
    public void hideFunctionAndHeader() {
        WeiboStyleFunctionBar weiboStyleFunctionBar = this.weiboFunctionBar;
        if (weiboStyleFunctionBar != null) {
            weiboStyleFunctionBar.setVisibility(View.GONE);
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
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the bar visible and binds it with the channel's server id each time it is called.
     */
    protected void showFunctionBar(Item item) {
        WeiboStyleFunctionBar weiboStyleFunctionBar = this.weiboFunctionBar;
        if (weiboStyleFunctionBar != null) {
            weiboStyleFunctionBar.setVisibility(View.VISIBLE);
            this.weiboFunctionBar.bind(item, getChannelServerId());
        }
    }

    /**
     * A non-empty abstract is shown with sized text and padding; a null or empty one hides the
     * view, and a null item changes nothing.
     */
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

    /**
     * Shows the function bar and the abstract view but does not touch the header; subclasses also
     * make their media visible here.
     */
    public void showFunctionAndHeader() {
        WeiboStyleFunctionBar weiboStyleFunctionBar = this.weiboFunctionBar;
        if (weiboStyleFunctionBar != null) {
            weiboStyleFunctionBar.setVisibility(View.VISIBLE);
        }
        TextView textView = this.abstractText;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
    }
}
