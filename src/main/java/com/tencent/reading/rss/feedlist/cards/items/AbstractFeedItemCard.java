/*
 * Turns one feed Item into a card that answers ItemCardInfo, TextCard and LayoutCard calls by
 * forwarding each one to a sub-binder. Each sub-binder is looked up by its interface class through
 * getBinder, and the shared FeedItemProcessorChain from createRegistry supplies them. Card-info
 * calls go through getCoreDelegate, text-layout calls through getTextDelegate and font-style calls
 * through getImageDelegate. A subclass can override those lookups to redirect a whole group of
 * calls at once. Only isSelectable, getTitle2 and getSubtitle read the Item directly.
 */
package com.tencent.reading.rss.feedlist.cards.items;

import android.graphics.Color;
import android.text.Layout;

import com.tencent.reading.cards.itemview.ItemExtras;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.binding.ItemCardInfo;
import com.tencent.reading.rss.feedlist.binding.LayoutCard;
import com.tencent.reading.rss.feedlist.binding.PaddedSelectable;
import com.tencent.reading.rss.feedlist.binding.TextCard;
import com.tencent.reading.rss.feedlist.items.ItemBinder;
import com.tencent.reading.rss.feedlist.registry.BinderRegistry;
import com.tencent.reading.rss.feedlist.view.BarItemStyle;
import com.tencent.reading.utils.AppGlobals;

public abstract class AbstractFeedItemCard extends ItemBinder implements ItemCardInfo<Item>, TextCard<Item>, LayoutCard<Item> {

    @Override
    protected BinderRegistry<Item> createRegistry() {
        // Every call returns the same lazily created singleton, so all cards of every subclass
        // draw their sub-binders from one registry.
        return FeedItemProcessorChain.getInstance();
    }

    public AbstractFeedItemCard(Item item, ChannelSource channelSource) {
        super(item, channelSource);
        // Bold items get a flat background style with rounded corners
        if (isBold()) {
            setTopPadding(0);
            setBottomPadding(0);
            // setLeftPadding and setMode both receive the parsed colour int, and setState receives
            // the 6dp dimension converted to pixels for the current screen density. isBold is
            // asked only once, here, so a later change to the bold flag does not run these setters
            // again.
            setLeftPadding(Color.parseColor("#f7f7fa"));
            setSelected(true);
            setLevel(0);
            setScore(0);
            setState(AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.dp6));
            setMode(Color.parseColor("#f7f7fa"));
            setEnabled(true);
        }
    }

    /**
     * getImageDelegate returns the TextCard binder and getTextDelegate returns the LayoutCard
     * binder. Each lookup runs on every call, so a subclass that overrides one reroutes every
     * forwarding method that uses it.
     */
    public LayoutCard<Item> getTextDelegate() {
        return getBinder(LayoutCard.class);
    }

    @Override
    public PaddedSelectable<Item> getCounterBinder() {
        return getBinder(PaddedSelectable.class);
    }

    public ItemCardInfo<Item> getCoreDelegate() {
        return getBinder(ItemCardInfo.class);
    }

    public TextCard<Item> getImageDelegate() {
        return getBinder(TextCard.class);
    }

    /**
     * From here to addFlag, the card-info methods forward to getCoreDelegate. The one exception is
     * isSelectable, which reads the item directly.
     */
    @Override
    public ItemExtras getCardView(int viewMode) {
        return getCoreDelegate().getCardView(viewMode);
    }

    @Override
    public BarItemStyle getFeedView() {
        return getCoreDelegate().getFeedView();
    }

    @Override
    public BarItemStyle getSecondaryFeedView() {
        return getCoreDelegate().getSecondaryFeedView();
    }

    @Override
    public RssExpressionInfo getExpressionInfo() {
        return getCoreDelegate().getExpressionInfo();
    }

    @Override
    public RssExpressionInfo getSecondaryExpressionInfo() {
        return getCoreDelegate().getSecondaryExpressionInfo();
    }

    @Override
    public String getSourceName() {
        return getCoreDelegate().getSourceName();
    }

    @Override
    public String getCommentCount() {
        return getCoreDelegate().getCommentCount();
    }

    @Override
    public String getCommentLabel() {
        return getCoreDelegate().getCommentLabel();
    }

    @Override
    public String getChannelTitle(String channelId) {
        return getCoreDelegate().getChannelTitle(channelId);
    }

    @Override
    public boolean isTagVisible() {
        return getCoreDelegate().isTagVisible();
    }

    @Override
    public void setPosition(int position) {
        // Subclass constructors call this with a width constant, so the position value is stored
        // in whatever the core delegate is.
        getCoreDelegate().setPosition(position);
    }

    @Override
    public int getPosition() {
        return getCoreDelegate().getPosition();
    }

    @Override
    public boolean isSelectable() {
        // Returns true only when smallHeight is exactly 1; 0 or any other value gives false.
        return getData().smallHeight == 1;
    }

    @Override
    public RssCatListItem getCard2() {
        return getCoreDelegate().getCard2();
    }

    @Override
    public int getVipLevel2() {
        return getCoreDelegate().getVipLevel2();
    }

    @Override
    public void addFlag(String key) {
        getCoreDelegate().addFlag(key);
    }

    @Override
    public String getLayoutText() {
        // The layout text, the Layout object and the paddings all live in the text delegate, so
        // overriding getTextDelegate also moves where the Layout is kept.
        return getTextDelegate().getLayoutText();
    }

    @Override
    public void setLayout(Layout layout) {
        getTextDelegate().setLayout(layout);
    }

    @Override
    public Layout getLayout() {
        return getTextDelegate().getLayout();
    }

    @Override
    public ListTitleTextLayoutParam getTitleLayoutParam(boolean animationOn) {
        return getTextDelegate().getTitleLayoutParam(animationOn);
    }

    @Override
    public int getTopPadding() {
        return getTextDelegate().getTopPadding();
    }

    @Override
    public int getBottomPadding() {
        return getTextDelegate().getBottomPadding();
    }

    @Override
    public int getLineCount() {
        return getTextDelegate().getLineCount();
    }

    @Override
    public int getTextSize() {
        // Font size, boldness and colour come from the TextCard binder, and the constructor's bold
        // styling depends on it.
        return getImageDelegate().getTextSize();
    }

    @Override
    public boolean isBold() {
        return getImageDelegate().isBold();
    }

    @Override
    public String getTextColor() {
        return getImageDelegate().getTextColor();
    }

    @Override
    public String getTitle2() {
        // Returns the item's id string, not any title field.
        return getData().getId();
    }

    @Override
    public String getSubtitle() {
        // Returns the item's article type taken straight from the data.
        return getData().getArticletype();
    }
}
