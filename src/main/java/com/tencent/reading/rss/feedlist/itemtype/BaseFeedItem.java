/*
 * Wraps one feed Item as a list entry whose behaviour comes from binders built by the shared
 * ComponentChain instance. Each interface method is forwarded to one of three lookups: getDelegate
 * for the FeedItemDisplay binder, getSecondaryDelegate for the SeparatorFeedItem binder and
 * getTertiaryDelegate for the TitleLayoutFeedItem binder. Subclasses override these lookups to
 * reroute many methods at once. isRead, getTitle2 and getId2 read the wrapped Item directly
 * instead. The constructor already consults the separator binder, so that binder has to be
 * available once the superclass constructor returns.
 */
package com.tencent.reading.rss.feedlist.itemtype;

import android.graphics.Color;
import android.text.Layout;

import com.tencent.reading.R;
import com.tencent.reading.cards.itemview.CardItemView2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.binding.FeedItemWrapper;
import com.tencent.reading.rss.feedlist.builder.BinderBuilder;
import com.tencent.reading.rss.feedlist.card.FeedItemDisplay;
import com.tencent.reading.rss.feedlist.card.PagerFeedItem;
import com.tencent.reading.rss.feedlist.card.SeparatorFeedItem;
import com.tencent.reading.rss.feedlist.card.TitleLayoutFeedItem;
import com.tencent.reading.rss.feedlist.view.ExpressionView;
import com.tencent.reading.utils.AppGlobals;

public abstract class BaseFeedItem
        extends FeedItemWrapper
        implements FeedItemDisplay<Item>, SeparatorFeedItem<Item>, TitleLayoutFeedItem<Item>
{

    /**
     * hasSeparatorTitle reads the separator binder, so this check can only run after super(...)
     * has set up the item. Items without a separator title are left untouched by the setters
     * below.
     */
    public BaseFeedItem(final Item data, final IBaseContext channelContext)
    {
        super(data, channelContext);
        // Items with a separator title get the separator styling
        if (hasSeparatorTitle()) {
            setMinCount(0);
            setPageCount(0);
            // The same color string is parsed for both setProgress and setMode, so both receive an
            // equal color int; editing only one of the two strings makes them differ.
            setProgress(Color.parseColor("#f7f7fa"));
            setChecked(true);
            setIndex(0);
            setRotation(0);
            // setState receives the unified_item_margin_horizontal dimension converted to whole
            // pixels through the application's Resources, so the value depends on the device
            // density.
            setState(AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.unified_item_margin_horizontal));
            setMode(Color.parseColor("#f7f7fa"));
            setEnabled(true);
        }
    }

    @Override
    public void setPosition(final int position)
    {
        getDelegate().setPosition(position);
    }

    @Override
    public int getLeftMargin()
    {
        return getTertiaryDelegate().getLeftMargin();
    }

    @Override
    public int getRightMargin()
    {
        return getTertiaryDelegate().getRightMargin();
    }

    @Override
    public int getTopMargin()
    {
        return getTertiaryDelegate().getTopMargin();
    }

    /**
     * The left, right and top margins come from the title-layout binder, but the bottom margin is
     * taken from the FeedItemDisplay binder. A subclass that overrides getDelegate therefore
     * changes this margin without changing the other three.
     */
    @Override
    public int getBottomMargin()
    {
        return getDelegate().getBottomMargin();
    }

    @Override
    public Layout getLayout()
    {
        return getTertiaryDelegate().getLayout();
    }

    @Override
    public CardItemView2 getItemView(final int hint)
    {
        return getDelegate().getItemView(hint);
    }

    @Override
    public ListTitleTextLayoutParam getTitleLayoutParam(final boolean hidable)
    {
        return getTertiaryDelegate().getTitleLayoutParam(hidable);
    }

    @Override
    public RssExpressionInfo getExpressionInfo()
    {
        return getDelegate().getExpressionInfo();
    }

    /**
     * Most forwarding methods here go through this lookup, so an override such as the one in
     * MultiTypeItem reroutes all of them at once.
     */
    public FeedItemDisplay<Item> getDelegate()
    {
        return getBinder(FeedItemDisplay.class);
    }

    public SeparatorFeedItem<Item> getSecondaryDelegate()
    {
        return getBinder(SeparatorFeedItem.class);
    }

    /**
     * Feeds the left, right and top margins, the layout, the title layout param and the label;
     * MultiTypeItem overrides it to use its FullFeedItem binder's title delegate.
     */
    public TitleLayoutFeedItem<Item> getTertiaryDelegate()
    {
        return getBinder(TitleLayoutFeedItem.class);
    }

    @Override
    public PagerFeedItem<Item> getStateBinder()
    {
        return getBinder(PagerFeedItem.class);
    }

    /**
     * Returns the single ComponentChain instance rather than a new builder, so every subclass gets
     * its binders from the same builder object.
     */
    @Override
    protected BinderBuilder<Item> createBuilder()
    {
        return ComponentChain.getInstance();
    }

    @Override
    public ExpressionView getFooterView()
    {
        return getDelegate().getFooterView();
    }

    /**
     * Taken from the Item's id directly, not from any binder.
     */
    @Override
    public String getTitle2()
    {
        return getData().getId();
    }

    @Override
    public String formatText(final String title)
    {
        return getDelegate().formatText(title);
    }

    @Override
    public void setLayout(final Layout layout)
    {
        getTertiaryDelegate().setLayout(layout);
    }

    @Override
    public void setTitleText(final String titleText)
    {
        getDelegate().setTitleText(titleText);
    }

    /**
     * Read state comes from the Item field smallHeight: only the value 1 yields true, so 0 or 2
     * both yield false.
     */
    @Override
    public boolean isRead()
    {
        return getData().smallHeight == 1;
    }

    @Override
    public RssCatListItem getCatListItem()
    {
        return getDelegate().getCatListItem();
    }

    @Override
    public RssExpressionInfo getExtraExpressionInfo()
    {
        return getDelegate().getExtraExpressionInfo();
    }

    @Override
    public ExpressionView getHeaderView()
    {
        return getDelegate().getHeaderView();
    }

    /**
     * Returns the Item's article type, bypassing the binders.
     */
    @Override
    public String getId2()
    {
        return getData().getArticletype();
    }

    @Override
    public int getCount()
    {
        return getDelegate().getCount();
    }

    @Override
    public int getSeparatorColor()
    {
        return getSecondaryDelegate().getSeparatorColor();
    }

    @Override
    public String getLabel()
    {
        return getTertiaryDelegate().getLabel();
    }

    @Override
    public boolean isLoaded()
    {
        return getDelegate().isLoaded();
    }

    @Override
    public boolean hasSeparatorTitle()
    {
        return getSecondaryDelegate().hasSeparatorTitle();
    }

    @Override
    public String getSubTitle()
    {
        return getDelegate().getSubTitle();
    }

    @Override
    public String getDescription()
    {
        return getDelegate().getDescription();
    }

    @Override
    public String getAuthor()
    {
        return getDelegate().getAuthor();
    }

    @Override
    public String getSeparatorTitle()
    {
        return getSecondaryDelegate().getSeparatorTitle();
    }

}
