/*
 * Builds the row views of a channel list that mixes single items, topic word rows, dividers,
 * Lottie image rows and horizontally scrolling sub-lists, reusing each recycled view through the
 * binder stored in its tag. Each get...View method follows one pattern: build a binder and its
 * view when the recycled view is missing or tagged with another binder type, otherwise take the
 * tagged binder, then attach the communicator and bind the item. Horizontal sub-lists record their
 * scroll offsets in the shared scrollPositions map, keyed by item id, so a recycled row can be put
 * back where it was when its item returns. Event callbacks find a live binder by walking the
 * children of itemView, and onDestroy drops the view and context references so those lookups stop.
 */
package com.tencent.reading.rss.channels.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.util.Pair;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelAvatarTextBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.HorizontalListBinder;
import com.tencent.reading.rss.channels.adapters.binder.LottieSingleImageBinder;
import com.tencent.reading.rss.channels.adapters.binder.ZhuantiItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ZhuantiWordsBinder;
import com.tencent.reading.rss.channels.adapters.binder.provider.TextModeWrapperProvider;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.view.ChannelSpecialListItemView;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.AppGlobals;

import java.util.HashMap;
import java.util.List;

public class BaseChannelAdapter extends ChannelListAdapter {
    /**
     * Read once from the application resources when the class loads, so the application object
     * must already exist the first time this class is touched; all instances and subclasses share
     * these three values.
     */
    protected static int dividerPx = AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165918);
    protected static int dividerColor = AppGlobals.getApplication().getResources().getColor(2131099742);
    protected static int secondaryDividerColor = AppGlobals.getApplication().getResources().getColor(2131100377);
    public View extraView;
    public int currentPosition = -1;
    public ChannelSpecialListItemView itemView;
    private int sourceType;
    /**
     * Shared with whoever built the adapter: onFirstItemChanged stores a pair per item id, and
     * getHorizontalListView reads it back, using first as the adapter position and second as the
     * pixel offset.
     */
    protected HashMap<String, Pair<Integer, Integer>> scrollPositions;

    public BaseChannelAdapter(Context context, Refreshable2 scrollCallback, Handler handler, ChannelSpecialListItemView itemView, android.widget.ListView listView, String channelId, Channel channel, int sourceType, HashMap<String, Pair<Integer, Integer>> scrollPositions) {
        this.context = context;
        this.uiHandler = handler;
        this.itemView = itemView;
        this.channelId = channelId;
        // A null scrollCallback leaves the inherited field as it was rather than clearing it.
        if (scrollCallback != null) {
            this.scrollCallback = scrollCallback;
        }
        this.channel = channel;
        this.sourceType = sourceType;
        this.scrollPositions = scrollPositions;
        // init() runs before bindInnerAdapter(), and both run only after every field above is set,
        // so anything they reach can rely on context, handler, channel and scrollPositions.
        init();
        bindInnerAdapter();
    }

    private void init() {
    }

    /**
     * True only when the article type is "100" and the zhuantiShowList flag is "1"; the literals
     * come first, so null values on the item give false instead of throwing.
     */
    protected boolean isZhuantiShow(Item item) {
        return "100".equals(item.getArticletype()) && "1".equals(item.getZhuantiShowList());
    }

    /**
     * Footer count for a horizontal sub-list. For example, leftNum 5 on an item with article type
     * "100" but zhuantiShowList "0" still yields 0.
     */
    protected int getLeftNum(Item item) {
        if (isZhuantiShow(item)) {
            return item.leftNum;
        }
        return 0;
    }

    public View getItemView(View view, ViewGroup parent, Item item) {
        ChannelItemBinder itemBinder;
        // A recycled view whose tag is not a ChannelItemBinder came from another row type, so a
        // fresh ZhuantiItemBinder and view are built instead.
        if (view == null || !(view.getTag() instanceof ChannelItemBinder)) {
            itemBinder = new ZhuantiItemBinder(this.context);
            itemBinder.bindView(null, this.communicator, parent);
            view = itemBinder.getView();
            if (view != null) {
                view.setTag(itemBinder);
            }
        } else {
            itemBinder = (ChannelItemBinder) view.getTag();
        }
        // Done on both paths, so a binder taken from a recycled view is wired to this adapter's
        // communicator before bindItem fills it.
        itemBinder.attachAdapter(this.communicator);
        itemBinder.bindItem(item, 0);
        return view;
    }

    public View getWordsItemView(View view, ViewGroup parent, Item item, boolean isLast, boolean isWords, boolean isCompact) {
        ZhuantiWordsBinder itemBinder;
        if (view == null || !(view.getTag() instanceof ZhuantiWordsBinder)) {
            itemBinder = new ZhuantiWordsBinder(this.context);
            itemBinder.bindView(null, this.communicator, parent);
            view = itemBinder.getView();
            if (view != null) {
                view.setTag(itemBinder);
            }
        } else {
            itemBinder = (ZhuantiWordsBinder) view.getTag();
        }
        itemBinder.attachAdapter(this.communicator);
        // All three flags are overwritten on every call before bindItem reads them, so a reused
        // binder carries no flags over from its previous row.
        itemBinder.isCompact = isWords;
        itemBinder.showDivider = isCompact;
        itemBinder.showWords = isLast;
        itemBinder.bindItem(item, 0);
        return view;
    }

    /**
     * Only a null view gets styled; a recycled view is returned untouched and keeps the height,
     * color and margin chosen when it was created. A last divider is full width (-1 is
     * MATCH_PARENT), dividerPx high, in dividerColor.
     */
    public View getDividerView(ViewGroup parent, View view, boolean isLast) {
        if (view == null) {
            view = new View(this.context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, dividerPx);
            int dividerColor2 = dividerColor;
            if (!isLast) {
                // Thin indented line between items of the same group
                layoutParams.height = 1;
                dividerColor2 = secondaryDividerColor;
                layoutParams.setMargins((int) this.context.getResources().getDimension(2131165529), 0, 0, 0);
            }
            view.setLayoutParams(layoutParams);
            view.setBackgroundColor(dividerColor2);
            return view;
        }
        return view;
    }

    /**
     * Depth-first search over the children of convertView that descends only into RecyclerView
     * children. It returns the first binder whose getTitle() equals itemId, or null when
     * convertView is null or nothing matches.
     */
    private ChannelItemBinder findBinderInGroup(String itemId, ViewGroup convertView) {
        if (convertView != null) {
            int count = convertView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = convertView.getChildAt(i);
                if (view != null) {
                    if (view instanceof RecyclerView) {
                        // Nested horizontal lists are searched before the RecyclerView's own tag
                        // is checked, so a matching inner binder wins over the list binder.
                        ChannelItemBinder binder = findBinderInGroup(itemId, (ViewGroup) view);
                        if (binder != null) {
                            return binder;
                        }
                    }
                    Object o = view.getTag();
                    if (o instanceof ChannelItemBinder) {
                        ChannelItemBinder itemBinder = (ChannelItemBinder) o;
                        // getTitle() is checked for null first, so binders without a title are
                        // skipped instead of throwing.
                        if (itemBinder.getTitle() != null && itemBinder.getTitle().equals(itemId)) {
                            return itemBinder;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected ChannelItemBinder findBinderById(String itemId) {
        return findBinderInGroup(itemId, this.itemView);
    }

    /**
     * A new binder gets its own ChannelListAdapter2 and a scroll listener. A reused one is
     * re-pointed only when its getTitle() differs from item.getId(), meaning the recycled row now
     * shows another item; the inner adapter then takes the new items and footer count, and the
     * list either returns to the saved offset for that item or goes back to its start.
     */
    public RecyclerView getHorizontalListView(View convertView, ViewGroup parent, Item item, int position, List<Item> itemList, ChannelListAdapter2.ItemClickListener itemClickListener, View.OnClickListener footerClickListener) {
        HorizontalListBinder listBinder;
        int scrollLeft;
        int scrollTop;
        if (convertView == null || !(convertView.getTag() instanceof HorizontalListBinder)) {
            listBinder = new HorizontalListBinder(this.context);
            listBinder.bindView(null, this.communicator, parent);
            convertView = listBinder.getView();
            ChannelListAdapter2 horizontalListAdapter = new ChannelListAdapter2(this.context, itemList, this.communicator.getHandler(), this.communicator.getChannel(), this.communicator.channelId, itemClickListener, footerClickListener, getLeftNum(item));
            // Unlike the creation path in ChannelAdapter2, item clicks go to the inner adapter's
            // itemListener and scroll-state changes are ignored.
            horizontalListAdapter.setExposureCallback(this.exposureCallback).setParentItem(item).setItemListener(this.communicator.itemListener).setExtraSlots(position);
            ((RecyclerView) convertView).setAdapter(horizontalListAdapter);
            listBinder.adapter2 = horizontalListAdapter;
            convertView.setTag(listBinder);
            // This listener stores each new first visible item of the sub-list into
            // scrollPositions under the id it reports, which is what the reuse path reads back.
            listBinder.attachAdapter(new HorizontalListBinder.HorizontalScrollListener() {
                @Override
                public void onScrollStateChange(RecyclerView recyclerView, int newState) {
                }

                @Override
                public void onFirstItemChanged(String itemId, Pair<Integer, Integer> layoutPair) {
                    BaseChannelAdapter.this.scrollPositions.put(itemId, layoutPair);
                }
            });
        } else {
            listBinder = (HorizontalListBinder) convertView.getTag();
            if (!listBinder.getTitle().equals(item.getId())) {
                if (listBinder.adapter2 != null && itemList != null) {
                    listBinder.adapter2.setFooterClickListener(footerClickListener).setItems(itemList).setFooterCount(getLeftNum(item)).setExposureCallback(this.exposureCallback).setParentItem(item).setExtraSlots(position);
                    final HorizontalListBinder finalListBinder = listBinder;
                    // The refresh is posted to the view's queue rather than run during this bind,
                    // and any exception it throws is printed and swallowed so the outer list keeps
                    // drawing.
                    convertView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                finalListBinder.adapter2.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                // With no saved pair for this item, the else branch jumps to position 0 with no
                // offset, so the previous item's scroll is not carried over.
                if (this.scrollPositions.get(item.getId()) != null) {
                    scrollLeft = this.scrollPositions.get(item.getId()).first.intValue();
                    scrollTop = this.scrollPositions.get(item.getId()).second.intValue();
                    final RecyclerView recyclerView = (RecyclerView) convertView;
                    final int finalScrollLeft = scrollLeft;
                    final int finalScrollTop = scrollTop;
                    // Example: a stored pair (3, 40) with 12 px left padding scrolls to position 3
                    // at offset 40 - 12 = 28. Being posted after the refresh above (when one was
                    // posted), the scroll runs once the new items are in place.
                    convertView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(finalScrollLeft, finalScrollTop - recyclerView.getPaddingLeft());
                        }
                    }, 0L);
                } else {
                    ((LinearLayoutManager) ((RecyclerView) convertView).getLayoutManager()).scrollToPositionWithOffset(0, 0);
                }
            } else if (listBinder.textScale != FontSizeSetting.getInstance().getTitleTextScale()) {
                // The item is unchanged, so the sub-list is redrawn only when the title text scale
                // differs from the one recorded on the binder. The new scale is stored first, so
                // the next bind of this row skips the refresh.
                listBinder.textScale = FontSizeSetting.getInstance().getTitleTextScale();
                final HorizontalListBinder finalListBinder2 = listBinder;
                convertView.post(new Runnable() {
                    @Override
                    public void run() {
                        finalListBinder2.adapter2.notifyDataSetChanged();
                    }
                });
            }
        }
        // The communicator is attached on every path, after the creation path attached the scroll
        // listener; bindItem then fills the row's own views from item.
        listBinder.attachAdapter(this.communicator);
        listBinder.bindItem(item, 0);
        return (RecyclerView) convertView;
    }

    @Override
    protected void initBinderFactory() {
        // super.initBinderFactory() must run first, because the wrapper is built around whatever
        // binderFactory holds after it; every binder request then goes through
        // TextModeWrapperProvider.
        super.initBinderFactory();
        this.binderFactory = new TextModeWrapperProvider(this.binderFactory);
    }

    @Override
    public void onRefreshEvent(String itemId) {
        TextLayoutView titleView7;
        // The incoming id is a read-history id, mapped to an item first, and the binder is then
        // looked up by that item's own id. Only the title view of an avatar-text binder or a
        // BaseChannelListItemBinder gets its default text color back. Any other binder, or an
        // avatar-text binder without titleView7, is left alone.
        Item item = findItemByReadHistoryId(itemId);
        if (this.itemView == null || item == null) {
            return;
        }
        ChannelItemBinder itemBinder = findBinderById(item.getId());
        if (itemBinder != null) {
            if (itemBinder instanceof ChannelAvatarTextBinder) {
                ChannelAvatarTextBinder avatarTextBinder = (ChannelAvatarTextBinder) itemBinder;
                if (avatarTextBinder.titleView7 != null) {
                    titleView7 = avatarTextBinder.titleView7;
                } else {
                    return;
                }
            } else if (!(itemBinder instanceof BaseChannelListItemBinder)) {
                return;
            } else {
                titleView7 = ((BaseChannelListItemBinder) itemBinder).textLayoutView;
            }
            ChannelItemUtils.applyDefaultTextColor(titleView7);
        }
    }

    /**
     * Both hooks report true here; ChannelAdapter2 turns nesting off.
     */
    public boolean isNestedEnabled() {
        return true;
    }

    public boolean isPreloadEnabled() {
        return true;
    }

    /**
     * Same reuse pattern as getItemView, but only a LottieSingleImageBinder tag is reused, so
     * views tagged by other binder types are replaced.
     */
    public View getLottieItemView(View view, ViewGroup parent, Item item) {
        LottieSingleImageBinder itemBinder;
        if (view == null || !(view.getTag() instanceof LottieSingleImageBinder)) {
            itemBinder = new LottieSingleImageBinder(this.context);
            itemBinder.bindView(null, this.communicator, parent);
            view = itemBinder.getView();
            if (view != null) {
                view.setTag(itemBinder);
            }
        } else {
            itemBinder = (LottieSingleImageBinder) view.getTag();
        }
        itemBinder.attachAdapter(this.communicator);
        itemBinder.bindItem(item, 0);
        return view;
    }

    @Override
    public void onStatEventStart(String itemId, long commentsNum) {
        ChannelItemBinder binder;
        // Example: commentsNum 42 stores the note count "42" on the item, then prepare(item) lets
        // the visible binder for that item refresh from it. When no visible binder matches, only
        // the stored count changes.
        Item item = findItemByItemId(itemId);
        if (item != null) {
            item.setNotecount(String.valueOf(commentsNum));
        }
        if (this.itemView != null && item != null && (binder = findBinderById(item.getId())) != null) {
            binder.prepare(item);
        }
    }

    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        // Once itemView is null, onRefreshEvent returns early, and onStatEventStart still updates
        // the item's count but touches no view.
        this.listView = null;
        this.itemView = null;
        this.context = null;
    }
}
