/*
 * Builds the row list for one tab of a media subscription screen from one of three sources, chosen
 * by CatTyte: the user's own subscriptions, the recommendation group at a given index, or the
 * category at a given index of an RssCatList. The constructor and refresh() both clear the rows
 * and run the matching loader, which fills channelItems and entries. getEntries() hands out a copy
 * of those rows. The loaders set currentRecomm or currentCat, which getCategoryName, getCatId,
 * hasMore and getPage then read, falling back to fixed labels or -1 when no item was picked.
 */
package com.tencent.reading.subscription.model;

import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.account.guest.GuestUserHelper;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssCatList;
import com.tencent.reading.model.pojo.rss.RssCatListCat;
import com.tencent.reading.model.pojo.rss.RssRecommItem;
import com.tencent.reading.rss.BaseRssRow;
import com.tencent.reading.rss.FocusTagItem;
import com.tencent.reading.rss.RssGroupRow;
import com.tencent.reading.rss.RssMediaRow;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.subscription.data.IFocusTagDataManager;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class MediaCategory implements CategoryItem {
    private RssCatListCat currentCat;
    private RssRecommItem currentRecomm;
    /**
     * Plain selection flag read through isSelected(); nothing in this class writes it.
     */
    public boolean selected;
    public CatTyte type;
    private Context context = null;
    private RssCatList catList = null;
    private int index = 0;
    private PullRefreshListView listView = null;
    /**
     * Media channels behind the rows; for MINE the field is replaced by the service's list instead
     * of being filled.
     */
    private List<RssCatListItem> channelItems = new ArrayList();
    private List<FocusTag> focusTags = new ArrayList();
    /**
     * Rows in display order, each group header followed by its items; exposed only as a copy.
     */
    private List<BaseRssRow> entries = new ArrayList();

    public enum CatTyte {
        MINE,
        RECOMMEND,
        NORMAL
    }

    public MediaCategory(RssCatList rssCatList, CatTyte catTyte, int index, Context context, PullRefreshListView pullRefreshListView) {
        this.catList = rssCatList;
        this.type = catTyte;
        this.index = index;
        this.context = context;
        this.listView = pullRefreshListView;
        this.channelItems.clear();
        this.focusTags.clear();
        this.entries.clear();
        switch (this.type) {
            case MINE:
                loadMineItems();
                return;
            case RECOMMEND:
                loadRecommendItems();
                return;
            case NORMAL:
                loadNormalItems();
                return;
            default:
                return;
        }
    }

    /**
     * Subscribed focus tags come first under a fixed header, then subscribed media under a header
     * taken from a string resource. A section with no items gets no header, so with nothing
     * subscribed entries stays empty.
     */
    private void loadMineItems() {
        this.channelItems = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getCurrentRssMediaList();
        if (this.channelItems == null) {
            this.channelItems = new ArrayList();
        }
        // Tags are looked up for the current guest-user uin, so the result follows whichever
        // account is active at load time.
        this.focusTags = AppManifest.getInstance().queryService(IFocusTagDataManager.class).getSubscribedFocusTags(GuestUserHelper.getUin());
        if (this.focusTags != null && this.focusTags.size() > 0) {
            BaseRssRow rssGroupRow = new RssGroupRow("关键词");
            this.entries.add(rssGroupRow);
            for (FocusTag focusTag : this.focusTags) {
                FocusTagItem focusTagItem = new FocusTagItem(focusTag, this.context, this.listView, false);
                this.entries.add(focusTagItem);
            }
        }
        if (this.channelItems.size() > 0) {
            RssGroupRow rssGroupRow2 = new RssGroupRow(this.context.getResources().getString(2131755335));
            this.entries.add(rssGroupRow2);
            for (RssCatListItem rssCatListItem : this.channelItems) {
                RssMediaRow rssMediaRow = new RssMediaRow(rssCatListItem, this.context, this.listView, false);
                // For MINE, getCategoryName() returns its fixed label, so every media row records
                // that label as its source.
                rssMediaRow.source = getCategoryName();
                this.entries.add(rssMediaRow);
            }
        }
    }

    /**
     * An index past the end leaves both lists empty and currentRecomm unset, so getCategoryName
     * falls back to its default label.
     */
    private void loadRecommendItems() {
        List<RssRecommItem> recomm = this.catList.getRecomm();
        if (recomm.size() <= this.index) {
            return;
        }
        this.currentRecomm = recomm.get(this.index);
        RssCatListItem[] channels = this.currentRecomm.getChannels();
        int count = this.currentRecomm.getCount();
        int i = 0;
        // Only the first count channels are kept. For example, count 3 with five channels adds the
        // first three, a count above the array length keeps all of them, and zero or less keeps
        // none.
        for (RssCatListItem rssCatListItem : channels) {
            if (i < count) {
                this.channelItems.add(rssCatListItem);
                RssMediaRow rssMediaRow = new RssMediaRow(rssCatListItem, this.context, this.listView, false);
                this.entries.add(rssMediaRow);
            }
            i++;
        }
    }

    /**
     * Copies every channel of the category at index. An out-of-range index or a null category
     * leaves the tab empty.
     */
    private void loadNormalItems() {
        List<RssCatListCat> cats = this.catList.getCats();
        if (cats.size() <= this.index) {
            return;
        }
        this.currentCat = cats.get(this.index);
        if (this.currentCat != null) {
            List<RssCatListItem> channels = this.currentCat.getChannels();
            int size = channels.size();
            if (size <= 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                RssCatListItem rssCatListItem = channels.get(i);
                this.channelItems.add(rssCatListItem);
                RssMediaRow rssMediaRow = new RssMediaRow(rssCatListItem, this.context, this.listView, false);
                this.entries.add(rssMediaRow);
            }
        }
    }

    @Override
    public String getCategoryName() {
        if (this.type == CatTyte.MINE) {
            return "我的";
        }
        if (this.type == CatTyte.RECOMMEND) {
            return this.currentRecomm != null ? this.currentRecomm.getCatName() : "推荐";
        }
        // NORMAL with a picked category gives that category's name; any other case, including
        // NORMAL with no category, gives the fixed fallback label.
        return (this.type != CatTyte.NORMAL || this.currentCat == null) ? "分类" : this.currentCat.getCatName();
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public boolean shouldShowRedDot() {
        return false;
    }

    /**
     * Returns -1 whenever no category was picked, which is the case for tabs built as MINE or
     * RECOMMEND.
     */
    public int getCatId() {
        if (this.currentCat != null) {
            return StringUtils2.toIntSafe(this.currentCat.getCatId());
        }
        return -1;
    }

    /**
     * Builds a new list holding the same row objects, so callers can add, drop or reorder rows
     * without touching this category's list.
     */
    public ArrayList<BaseRssRow> getEntries() {
        ArrayList<BaseRssRow> arrayList = new ArrayList<>();
        arrayList.addAll(this.entries);
        return arrayList;
    }

    /**
     * Rereads the same catList object given to the constructor. focusTags is not cleared here, but
     * loadMineItems reassigns it. currentCat and currentRecomm are kept, so if the reloaded source
     * no longer reaches index, the earlier pick still answers getCategoryName, getCatId, hasMore
     * and getPage.
     */
    public void refresh() {
        this.channelItems.clear();
        this.entries.clear();
        switch (this.type) {
            case MINE:
                loadMineItems();
                return;
            case RECOMMEND:
                loadRecommendItems();
                return;
            case NORMAL:
                loadNormalItems();
                return;
            default:
                return;
        }
    }

    /**
     * Paging state comes only from the picked category; with none, there is no further page and
     * getPage reports -1.
     */
    public boolean hasMore() {
        if (this.currentCat != null) {
            return this.currentCat.isHasMore();
        }
        return false;
    }

    public int getPage() {
        if (this.currentCat != null) {
            return this.currentCat.getPage();
        }
        return -1;
    }
}
