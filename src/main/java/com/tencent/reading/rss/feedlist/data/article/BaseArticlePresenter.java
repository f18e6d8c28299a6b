/*
 * Base presenter for article feed cards. It implements the marker, category, title-layout and
 * pager interfaces by forwarding each call to a component binder that getBinder looks up by
 * interface class; the binders come from the shared ComponentRegistry builder. The constructor
 * sets up the title layout, with a line limit from the overridable getMaxLines plus ellipsis
 * color, text and modes, and resets pager, index, rotation and selection state. A few values come
 * straight from the Item rather than a component: id, article type, read flag and long display
 * title.
 */
package com.tencent.reading.rss.feedlist.data.article;

import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.binding.FeedItemWrapper;
import com.tencent.reading.rss.feedlist.builder.BinderBuilder;
import com.tencent.reading.rss.feedlist.card.CatListFeedItem;
import com.tencent.reading.rss.feedlist.card.MarkableFeedItem;
import com.tencent.reading.rss.feedlist.card.PagerFeedItem;
import com.tencent.reading.rss.feedlist.card.TitleLayoutFeedItem;
import com.tencent.reading.utils.AppGlobals;

public abstract class BaseArticlePresenter
        extends FeedItemWrapper
        implements MarkableFeedItem<Item>, CatListFeedItem<Item>, TitleLayoutFeedItem<Item>, PagerFeedItem<Item> {
    /**
     * Both offsets are read once, when the class loads, from application resources, so AppGlobals
     * must already hold the application before any presenter class is first used; every subclass
     * shares them.
     */
    protected static final int titleOffset = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165768);
    protected static final int summaryOffset = AppGlobals.getApplication().getResources().getDimensionPixelOffset(2131165673);

    public BaseArticlePresenter(Item data, IBaseContext context) {
        super(data, context);
        // getMaxLines is a virtual call made from the constructor, so a subclass override runs
        // before that subclass's own fields are initialized; both shown overrides return
        // constants.
        TitleLayoutFeedItem<Item> titleComponent = getTitleComponent();
        titleComponent.getTitleLayoutParam(false).maxLines = getMaxLines(context);
        titleComponent.getTitleLayoutParam(false).ellipsizeColor = Color.parseColor("#4972a9");
        titleComponent.getTitleLayoutParam(false).ellipsizeLineMode = 0;
        titleComponent.getTitleLayoutParam(false).ellipsisStr = "全文";
        titleComponent.getTitleLayoutParam(false).ellipsizePosition = 0;
        // Pager counters, index and rotation start at -1, and the card starts checked and
        // unselected; setSelected is overridden below to write to the category component.
        setMinCount(-1);
        setPageCount(-1);
        setChecked(true);
        setIndex(-1);
        setRotation(-1);
        setSelected(false);
        // Cards built for a cache key starting with "media_" start with the favorite flag cleared
        // on the category component.
        if (context.getCacheKey().startsWith("media_")) {
            getInfoComponent().setFavorite(false);
        }
    }

    @Override
    public void setSelected(boolean b) {
        getInfoComponent().setSelected(b);
    }

    @Override
    public int getLeftMargin() {
        return getTitleComponent().getLeftMargin();
    }

    @Override
    public boolean isSelected() {
        return getInfoComponent().isSelected();
    }

    @Override
    public int getRightMargin() {
        return getTitleComponent().getRightMargin();
    }

    @Override
    public int getTopMargin() {
        return getTitleComponent().getTopMargin();
    }

    /**
     * Default title line limit; DefaultImagePresenter raises it to 6.
     */
    protected int getMaxLines(IBaseContext context) {
        return 3;
    }

    @Override
    public Layout getLayout() {
        return getTitleComponent().getLayout();
    }

    @Override
    public ListTitleTextLayoutParam getTitleLayoutParam(boolean title2) {
        return getTitleComponent().getTitleLayoutParam(title2);
    }

    @Override
    public RssCatListItem getCatItem() {
        return getInfoComponent().getCatItem();
    }

    /**
     * Components are looked up by interface class on every call, from the binders the builder
     * produced.
     */
    public CatListFeedItem<Item> getInfoComponent() {
        return getBinder(CatListFeedItem.class);
    }

    public TitleLayoutFeedItem<Item> getTitleComponent() {
        return getBinder(TitleLayoutFeedItem.class);
    }

    @Override
    public PagerFeedItem<Item> getStateBinder() {
        return getBinder(PagerFeedItem.class);
    }

    /**
     * Every presenter shares the one ComponentRegistry, whose hooks add a category binder and a
     * marker binder depending on which interfaces the presenter implements.
     */
    @Override
    protected BinderBuilder<Item> createBuilder() {
        return ComponentRegistry.getInstance();
    }

    /**
     * Returns the item's id, while getId2 returns its article type; SlideItemPresenter compares
     * getId2 against "37".
     */
    @Override
    public String getTitle2() {
        return getData().getId();
    }

    @Override
    public void setLayout(Layout l) {
        getTitleComponent().setLayout(l);
    }

    /**
     * Counts as read only when smallHeight is exactly 1; 0 or any other value counts as unread.
     */
    @Override
    public boolean isRead() {
        return getData().smallHeight == 1;
    }

    @Override
    public String getId2() {
        return getData().getArticletype();
    }

    @Override
    public void setFavorite(boolean favorite) {
        getInfoComponent().setFavorite(favorite);
    }

    @Override
    public String getAvatarUrl() {
        return getInfoComponent().getAvatarUrl();
    }

    @Override
    public boolean isFavorite() {
        return getInfoComponent().isFavorite();
    }

    @Override
    public String getNickname() {
        return getInfoComponent().getNickname();
    }

    @Override
    public String getSignature() {
        return getInfoComponent().getSignature();
    }

    @Override
    public String getLabel() {
        // A long display title, when present, takes precedence over the title component's label
        if (!TextUtils.isEmpty(getData().longShowTitle)) {
            return getData().longShowTitle;
        }
        return getTitleComponent().getLabel();
    }
}
