/*
 * Shows a hot-topic card made of a header, one large image item built from the first of the item's
 * special-list entries, and a carousel. The carousel holds up to six of the following entries,
 * shown two at a time in a vertical RecyclerView that cannot scroll. bindItem sets things up in
 * order: header, lead image, carousel, then startAnimations. startAnimations zooms the lead image
 * on first show and starts auto play when there are more than two carousel entries. An
 * AutoPlayController2 subclass fills the adapter with the pair for each page index, and a
 * RotationXTransition flips between pages. Detaching, temporary detaching or the window going GONE
 * stops both animations, and a full detach also rearms the first-show zoom.
 */
package com.tencent.reading.hotspot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.transition.TransitionSet;

import com.tencent.reading.feeds.R;
import com.tencent.reading.hotspot.a.RotationXTransition;
import com.tencent.reading.hotspot.feeds.FeedsReportUtils;
import com.tencent.reading.hotspot.feeds.HotItemListener;
import com.tencent.reading.hotspot.feeds.SpotItemUtils;
import com.tencent.reading.hotspot.feeds.QiquSmallItemAdapter;
import com.tencent.reading.mediaselector.view.DividerItemDecoration2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.view.RecyclerViewInListView;
import com.tencent.reading.rss.special3.audio.ZtAudioSwitch;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ThrottledClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HotCardView extends LifecycleConstraintLayout {
    /**
     * Set in bindCarousel; startAnimations starts auto play only when this is true.
     */
    private boolean autoScrollEnabled;
    private AutoPlayController2 autoScrollHelper;
    private Context context;
    private Item currentItem;
    private DividerItemDecoration2 itemDecoration;
    public HotItemListener hotItemListener;
    public QiquSmallItemAdapter hotItemAdapter;
    private HotSpotHeader.HeaderClickListener headerListener;
    private HotSpotHeader header;
    private RecyclerView.LayoutManager layoutManager;
    private float imageCornerRadius;
    /**
     * True until the first bind and again after each detach; it gates the lead image's zoom in
     * startAnimations.
     */
    private boolean firstShow = true;
    private HotspotSingleImageItemView singleImageItem;
    private boolean sameItem;
    public RecyclerViewInListView recyclerView;
    private final float focusScale = 1.05f;
    private final long scaleDuration = 1000;
    private final long autoScrollInterval = 5000;
    private final int maxItems = 6;

    public HotCardView(Context context) {
        this(context, null);
    }

    /**
     * 获取关联情景推荐的新闻
     */
    private List<Item> getRelatedItems(Item[] items) {
        // Returns null for a missing array or one with fewer than two entries, and bindCarousel
        // treats null as an empty carousel.
        if (items == null || items.length < 2) {
            return null;
        }
        // Skips index 0 because bindSingleImage shows it, and copies indices 1 up to min(7,
        // length). So 10 entries give entries 1 to 6, and 3 entries give entries 1 and 2.
        items = Arrays.copyOfRange(items, 1, Math.min(maxItems + 1, items.length));
        List<Item> itemList = new ArrayList<>(Arrays.asList(items));
        return itemList;
    }

    public HotCardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * 初始化视图
     */
    private void initView(Context context) {
        // context must be set first because initSingleImage and initRecyclerView read this field.
        this.context = context;
        // Inflates with attach set to true, so the findViewById calls below find the header, the
        // image item and the list.
        LayoutInflater.from(context).inflate(getLayoutResId(), this, true);

        header = (HotSpotHeader) findViewById(R.id.header);
        singleImageItem = (HotspotSingleImageItemView) findViewById(R.id.single_image_item);
        recyclerView = (RecyclerViewInListView) findViewById(R.id.recycler_view);

        imageCornerRadius = ChannelDimens.getCornerRadius();

        initSingleImage();
        initRecyclerView();
    }

    public View getAudioBtn() {
        return singleImageItem.bottomActionIcon;
    }

    public HotCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);

        // All three constructors end here, so the child views and adapter exist before any setter
        // such as setOnHotItemListener runs.
        initView(context);
    }

    public int getLayoutResId() {
        return R.layout.layout_hot_card;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Rearms the zoom so the next bind after reattaching plays it again; a temporary detach
        // below does not do this.
        firstShow = true;
        stopAnimations();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        stopAnimations();
    }

    @Override
    public void onWindowVisibilityChanged(int i) {
        super.onWindowVisibilityChanged(i);
        if (i == View.GONE) {
            stopAnimations();
        }
    }

    public void setHeaderListener(HotSpotHeader.HeaderClickListener headerClickListener) {
        headerListener = headerClickListener;
        header.setListener(headerListener);
    }

    public void setOnHotItemListener(HotItemListener hotItemListener) {
        this.hotItemListener = hotItemListener;
        // The adapter's listener is set to the same object, so the card and its carousel adapter
        // share one listener.
        this.hotItemAdapter.listener = hotItemListener;
    }

    protected TransitionSet createTransitionSet() {
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(new RotationXTransition());
        // Each page flip lasts 640 ms; the set is passed to the AutoPlayController2 created in
        // bindCarousel.
        transitionSet.setDuration(640);
        return transitionSet;
    }

    protected HotSpotHeader.HeaderInfo createHeaderInfo(Item item) {
        // The share text is set only when the item has share data. An empty text makes
        // HotSpotHeader hide its right-side icon and text, and a null item gives an empty
        // timestamp, which hides the time.
        return new HotSpotHeader.HeaderInfo(R.string.ic_share, (item == null || item.zhuantiShare == null) ? "" : "分享", item != null ? item.timestamp : "");
    }

    protected void initSingleImage() {
        singleImageItem.setImageRatio(2.23f);
        float dimensionPixelSize = (float) context.getResources().getDimensionPixelSize(R.dimen.D17);
        singleImageItem.setTitleSize(dimensionPixelSize);
        singleImageItem.setImageCorners(imageCornerRadius, imageCornerRadius, 0.0f, 0.0f);
    }

    protected void bindItemClick(View view, Item item, int i, int i2) {
        // The card type flag is computed once at bind time and captured for every later click.
        String cardTypeFlag = FeedsReportUtils.getCardTypeFlag(item);
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The field is read at click time, so a listener set after binding still receives
                // the click.
                if (HotCardView.this.hotItemListener != null) {
                    HotCardView.this.hotItemListener.onItemClick(view, item, i, i2, cardTypeFlag, "0", true);
                }
            }
        });

        // Exposure is reported on every bind, whether or not the view is on screen, and is skipped
        // when no listener is set.
        if (hotItemListener != null) {
            hotItemListener.onItemExposure(view, item, i, i2, cardTypeFlag);
        }
    }

    /**
     * 绑定单图Item
     */
    protected void bindSingleImage(Item item) {
        // Needs a non-empty special list, which bindItem checks before calling this.
        Item spItem = item.getSpecialListItems()[0];
        singleImageItem.setImageUrl(ChannelItemUtils.getCoverImage(spItem));
        singleImageItem.setTitle(SpotItemUtils.getDisplayTitle(spItem));
        singleImageItem.setTagIcon(SpotItemUtils.getHotTagIcon(spItem));
        // Resets the zoom to 1.0 so a rebind does not keep an earlier zoom; startAnimations may
        // then set 1.05 and post the scale animation.
        singleImageItem.setScaleImage(1.0f);
        bindItemClick(singleImageItem, spItem, 0, -1);
    }

    public void bindItem(Item item, int i) {
        // When there are no special-list entries, the card keeps showing whatever it was bound to
        // before.
        if (item != null && item.getSpecialListItems() != null && item.getSpecialListItems().length > 0) {
            this.sameItem = item != null && item == this.currentItem;
            this.currentItem = item;
            this.header.bind(item, createHeaderInfo(item));

            // 绑定单图Item
            bindSingleImage(item);
            bindCarousel(item);
            // startAnimations runs before firstShow is cleared, so only the first bind after
            // creation or a detach zooms the lead image.
            startAnimations();
            this.firstShow = false;
            // The audio button is shown only when the switch is on and isVoice is 1, with its
            // touch area enlarged by 13 dp; in every other case it is hidden.
            if (ZtAudioSwitch.isEnabled() && item.isVoice == 1) {
                DeviceUtils2.expandTouchArea(getAudioBtn(), DeviceUtils2.dipToPx(13));
                getAudioBtn().setVisibility(View.VISIBLE);
                return;
            }
            getAudioBtn().setVisibility(View.GONE);
        }
    }

    public Item[] getPageItems(List<Item> list, int i) {
        // Returns the entry at i and the one after it, wrapping with modulo. With 5 entries, i = 4
        // gives entries 4 and 0, and a one-entry list gives just that entry. The modulo also keeps
        // a page index carried over from a longer list within range.
        return list.size() > 1 ? new Item[]{list.get(i % list.size()), list.get((i + 1) % list.size())} : new Item[]{list.get(i % list.size())};
    }

    /**
     * 初始化多图视图
     */
    protected void initRecyclerView() {
        // This manager refuses to scroll in either direction, so the visible entries change only
        // through the adapter's contents.
        this.layoutManager = new NoScrollLinearLayoutManager2(this.context);
        ((LinearLayoutManager) this.layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        // Spaces the page's entries with an 11 dp divider in a transparent color.
        this.itemDecoration = new DividerItemDecoration2(this.context, 1, DeviceUtils2.dipToPx(11), this.context.getResources().getColor(android.R.color.transparent), 0, 0, false);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setHorizontalScrollBarEnabled(false);
        this.recyclerView.setVerticalScrollBarEnabled(false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.addItemDecoration(this.itemDecoration);
        this.hotItemAdapter = new QiquSmallItemAdapter(this.context);
        this.recyclerView.setAdapter(this.hotItemAdapter);
    }

    /**
     * 绑定情景推荐
     */
    protected void bindCarousel(final Item item) {
        int i;
        // Cleared first so that a bind with too few entries does not keep the previous item's auto
        // play.
        this.autoScrollEnabled = false;
        if (this.autoScrollHelper != null) {
            // Keeps the old controller's page index so a rebind resumes on the same page; the old
            // controller is destroyed before a new one replaces it.
            i = this.autoScrollHelper.currentIndex;
            this.autoScrollHelper.destroy();
        } else {
            i = 0;
        }
        final List<Item> relatedItems = getRelatedItems(item.getSpecialListItems());
        if (relatedItems != null && relatedItems.size() > 0) {
            // Six entries make three pages. With one or two entries there is only one page, so
            // auto play stays off.
            this.autoScrollEnabled = relatedItems.size() > 2;
            this.autoScrollHelper = new AutoPlayController2<View, Item>(this.recyclerView, relatedItems, createTransitionSet(), 2) {
                @Override
                protected void bindItem(View view, Item pageItem, int i, boolean z) {
                    // Each page shows the pair from getPageItems for the requested index.
                    HotCardView.this.hotItemAdapter.setItems(HotCardView.this.getPageItems(relatedItems, i));
                    // When the flag is false, the refresh is posted to the list's message queue
                    // instead of running at once.
                    if (!z) {
                        HotCardView.this.recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (HotCardView.this.hotItemAdapter != null && item != null) {
                                    HotCardView.this.hotItemAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    } else {
                        HotCardView.this.hotItemAdapter.notifyDataSetChanged();
                    }
                }
            };
            this.autoScrollHelper.setCurrentItem(i);
            this.recyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            // With no related entries, the list is emptied and refreshed so entries from an
            // earlier item do not remain.
            this.hotItemAdapter.setItems(new Item[0]);
            this.hotItemAdapter.notifyDataSetChanged();
        }
    }

    public void startAnimations() {
        // 1.05 is the starting zoom and 1000 ms is the duration passed to the image's scale
        // animation.
        if (this.singleImageItem != null && this.firstShow) {
            this.singleImageItem.setScaleImage(1.05f);
            this.singleImageItem.postScaleAnimation(1000);
        }
        if (this.autoScrollHelper != null && this.autoScrollEnabled) {
            this.autoScrollHelper.startAutoPlay(5000);
        }
    }

    public void stopAnimations() {
        if (this.singleImageItem != null) {
            this.singleImageItem.removeScaleAnimation();
        }
        // The controller is destroyed but the field keeps it; the next bindCarousel reads its
        // currentIndex before replacing it.
        if (this.autoScrollHelper != null) {
            this.autoScrollHelper.destroy();
        }
    }

    private class NoScrollLinearLayoutManager2 extends LinearLayoutManager {
        @Override
        public boolean canScrollHorizontally() {
            return false;
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }

        public NoScrollLinearLayoutManager2(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                // Exceptions from laying out children are printed and dropped instead of
                // propagating.
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
