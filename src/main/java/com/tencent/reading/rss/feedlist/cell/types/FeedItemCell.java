/*
 * Abstract feed cell around an Item whose card-interface methods are answered by sub-binders
 * looked up by interface class through CellRegistry. Info methods (header, footer, summary,
 * loading, pinned, dismissed, category item) go to the ListCard binder from getInfoCell. Title and
 * layout methods go to the LayoutCard binder from getTitleCell. The constructor tunes the title
 * layout parameters and sets default state, so those binders must be reachable while the object is
 * still being built. Subclasses change the title line limit through getMaxLines, and
 * SingleImageCell redirects getTitleCell.
 */
package com.tencent.reading.rss.feedlist.cell.types;

import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.binding.CardDataBase;
import com.tencent.reading.rss.feedlist.binding.LayoutCard;
import com.tencent.reading.rss.feedlist.binding.ListCard;
import com.tencent.reading.rss.feedlist.binding.PaddedSelectable;
import com.tencent.reading.rss.feedlist.items.ItemBinder;
import com.tencent.reading.rss.feedlist.registry.BinderRegistry;
import com.tencent.reading.utils.AppGlobals;

/**
 * a generic feed item cell with a {@link Item} as the payload data.
 * item info is delegated to a {@link ListCard}, title layout to a {@link LayoutCard}.
 */
public abstract class FeedItemCell extends ItemBinder implements PaddedSelectable<Item>, CardDataBase<Item>, ListCard<Item>, LayoutCard<Item> {
    /**
     * Both sizes are resolved once at class load through the application's resources, so the
     * application object must exist before this class is first used.
     */
    protected static final int wideImageSize = AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp250);
    protected static final int narrowImageSize = AppGlobals.getApplication().getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.dp165);

    public FeedItemCell(Item data, ChannelSource source) {
        super(data, source);
        // getTitleCell is overridable; for SingleImageCell this is already its composite
        // sub-layout, so the settings below land there.
        LayoutCard<Item> layoutCard = getTitleCell();
        // getMaxLines is called from the constructor, so an override runs before the subclass's
        // own fields are set and must not read them; base gives 3, LargeImageCell 6.
        layoutCard.getTitleLayoutParam(false).maxLines = getMaxLines(source);
        layoutCard.getTitleLayoutParam(false).ellipsizeColor = Color.parseColor("#4972a9");
        layoutCard.getTitleLayoutParam(false).ellipsizeLineMode = 0;
        layoutCard.getTitleLayoutParam(false).ellipsisStr = "全文";
        layoutCard.getTitleLayoutParam(false).ellipsizePosition = 0;
        setTopPadding(-1);
        setBottomPadding(-1);
        setSelected(true);
        setLevel(-1);
        setScore(-1);
        // setLoading is forwarded to the info binder, which therefore must already be registered
        // at this point.
        setLoading(false);
        // getServerId must not be null here or startsWith throws; only channels whose id starts
        // with "media_" get their info cell explicitly undismissed.
        if (source.getServerId().startsWith("media_")) {
            getInfoCell().setDismissed(false);
        }
    }

    @Override
    protected BinderRegistry<Item> createRegistry() {
        return CellRegistry.getInstance();
    }

    public ListCard<Item> getInfoCell() {
        return getBinder(ListCard.class);
    }

    public LayoutCard<Item> getTitleCell() {
        return getBinder(LayoutCard.class);
    }

    @Override
    public String getTitle2() {
        // Returns the item's id, not a title string.
        return getData().getId();
    }

    /**
     * 普通的推荐文章的话，会有广告信息或者“猜你喜欢”
     */
    @Override
    public String getHeaderText() {
        return getInfoCell().getHeaderText();
    }

    /**
     * 普通的推荐文章的话，会有评论数量，时间信息
     */
    @Override
    public String getFooterText() {
        return getInfoCell().getFooterText();
    }

    @Override
    public String getSummary() {
        return getInfoCell().getSummary();
    }

    @Override
    public boolean isLoaded() {
        return getInfoCell().isLoaded();
    }

    @Override
    public void setLoading(boolean isLoading) {
        getInfoCell().setLoading(isLoading);
    }

    @Override
    public boolean isPinned() {
        return getInfoCell().isPinned();
    }

    @Override
    public void setDismissed(boolean dismissed) {
        getInfoCell().setDismissed(dismissed);
    }

    /**
     * 获取条目的文章类型
     */
    @Override
    public String getSubtitle() {
        return getData().getArticletype();
    }

    /**
     * 是否可以选中
     */
    @Override
    public boolean isSelectable() {
        // Selectable only when smallHeight is exactly 1; any other value, including 0, gives
        // false.
        return ((Item) getData()).smallHeight == 1;
    }

    /**
     * 获取文本，优先使用longShowTitle
     */
    @Override
    public String getLayoutText() {
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the title binder's
        // text.
        if (!TextUtils.isEmpty(((Item) getData()).longShowTitle)) {
            return ((Item) getData()).longShowTitle;
        }
        return getTitleCell().getLayoutText();
    }

    @Override
    public void setLayout(Layout layout) {
        getTitleCell().setLayout(layout);
    }

    @Override
    public Layout getLayout() {
        return getTitleCell().getLayout();
    }

    @Override
    public ListTitleTextLayoutParam getTitleLayoutParam(boolean with_cache) {
        return getTitleCell().getTitleLayoutParam(with_cache);
    }

    @Override
    public int getTopPadding() {
        return getTitleCell().getTopPadding();
    }

    @Override
    public int getBottomPadding() {
        return getTitleCell().getBottomPadding();
    }

    @Override
    public int getLineCount() {
        return getTitleCell().getLineCount();
    }

    @Override
    public RssCatListItem getCatListItem() {
        return getInfoCell().getCatListItem();
    }

    @Override
    public PaddedSelectable<Item> getCounterBinder() {
        // Looks up the PaddedSelectable binder by class, in the same way as the info and title
        // cells.
        return getBinder(PaddedSelectable.class);
    }

    protected int getMaxLines(ChannelSource source) {
        // Default title line limit used in the constructor; subclasses override it per cell type.
        return 3;
    }
}
