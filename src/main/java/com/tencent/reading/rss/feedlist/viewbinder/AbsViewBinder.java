/*
 * Each binder renders one slice of a feed card inside a shared ConstraintLayout, and binders are
 * chained through nextBinder/prevBinder. Attach, data binding, feed events, callbacks and detach
 * enter at one binder and are forwarded down the chain. After a binder adds its views, it links
 * them vertically to the next binder that has a gravity. The span it now covers, from its
 * effective primary (top) view to its secondary (bottom) view, is what earlier binders connect to.
 * All binders edit one ConstraintSet stored as a tag on the layout, and relayoutAll applies it
 * once after relaying out from the tail toward the head.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tencent.lib.skin.attr.SkinView;
import com.tencent.reading.R;
import com.tencent.reading.rss.channels.adapters.base.AdapterCommunicator;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.weibostyle.PlayerProvider;
import com.tencent.reading.rss.feedlist.ListCommunicator;
import com.tencent.reading.rss.feedlist.entry.KeyedValue;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.videotab.listener.VideoPlayHost;

public abstract class AbsViewBinder<ItemData extends FeedItem<?>> implements ItemViewBinder<ItemData> {
    /**
     * This binder's own top-edge view, set by subclasses in setupViews; relayout resets
     * primaryView to it before merging with the next binder.
     */
    private View primaryFallbackView;
    private View secondaryFallbackView;
    public ConstraintLayout layout;
    /**
     * Links form a doubly linked chain: setNextBinder also sets the other binder's prevBinder.
     */
    public AbsViewBinder nextBinder;
    public AbsViewBinder prevBinder;
    /**
     * Item class expected by nextBinder, copied from its itemDataClass in setNextBinder and used
     * to cast data before forwarding it in bindData.
     */
    private Class<? extends FeedItem> itemDataType;
    private Class<? extends FeedItem> itemDataClass;
    /**
     * -1 leaves this binder unlinked; relayout handles 1 (above next), 2 (below next) and 0 (next
     * fills the parent).
     */
    public int gravity = -1;
    public int primaryMargin;
    public int secondaryMargin;
    /**
     * The saved fields hold the margins last set with isNewMargin true; restoreGravity puts them
     * back before each relayout so borrowed margins never accumulate.
     */
    public int savedPrimaryGravity = -1;
    public int savedSecondaryGravity = -1;
    /**
     * Effective top and bottom views of the merged span after relayout; when null the getters fall
     * back to the binder's own views.
     */
    private View primaryView;
    private View secondaryView;
    public ListCommunicator<?, ? extends FeedItem> adapter;
    public int position;
    protected Context context;
    private ViewTrackCallback callbacks;
    private String itemId;

    public AbsViewBinder(Context context) {
        this.context = context;
    }

    /**
     * Bottom margin chosen by comparing with the item one row below in the adapter. Both rows read
     * gives the READ variant, otherwise the normal one. With no adapter, the non-primary
     * BOTTOM_MARGIN is returned whatever isPrimary is.
     */
    protected int getNextStyle(ItemData itemData, boolean isPrimary) {
        if (adapter != null) {
            FeedItem itemData1 = adapter.getItemData(new AdapterCommunicator.ItemPosition(position + 1));
            if (itemData1 != null && itemData1.isRead() && itemData.isRead()) {
                return isPrimary ? ChannelDimens.READ_BOTTOM_MARGIN_PRIMARY : ChannelDimens.READ_BOTTOM_MARGIN;
            }
            return isPrimary ? ChannelDimens.BOTTOM_MARGIN_PRIMARY : ChannelDimens.BOTTOM_MARGIN;
        }
        return ChannelDimens.BOTTOM_MARGIN;
    }

    /**
     * Mirror of getNextStyle for the row above (position - 1), yielding top margins.
     */
    protected int getPrevStyle(ItemData itemData, boolean isPrimary) {
        if (adapter != null) {
            FeedItem itemData1 = adapter.getItemData(new AdapterCommunicator.ItemPosition(position - 1));
            if (itemData1 != null && itemData1.isRead() && itemData.isRead()) {
                return isPrimary ? ChannelDimens.READ_TOP_MARGIN_PRIMARY : ChannelDimens.READ_TOP_MARGIN;
            }
            return isPrimary ? ChannelDimens.TOP_MARGIN_PRIMARY : ChannelDimens.TOP_MARGIN;
        }
        return ChannelDimens.TOP_MARGIN;
    }

    @Override
    public View getView() {
        return layout;
    }

    /**
     * 设置gravity
     *
     * @return 当前ViewBinder，方便链式调用
     */
    public AbsViewBinder<ItemData> setGravity(@gravity int gravity) {
        this.gravity = gravity;
        return this;
    }

    protected AbsViewBinder setPrimaryView(View primaryView) {
        this.primaryView = primaryView;
        return this;
    }

    /**
     * 设置主要的View，用于边距计算
     *
     * @return 当前ViewBinder，方便链式调用
     */
    public AbsViewBinder<ItemData> setPrimaryFallbackView(View primaryView) {
        this.primaryFallbackView = primaryView;
        return this;
    }

    /**
     * The one-argument margin setters record the value as the new saved margin, so restoreGravity
     * returns to it.
     */
    public AbsViewBinder<ItemData> setSecondaryMargin(int margin) {
        setSecondaryMargin(margin, true);
        return this;
    }

    /**
     * 设置主要缩进
     *
     * @return 当前ViewBinder，方便链式调用
     */
    public AbsViewBinder<ItemData> setPrimaryMargin(int margin) {
        setPrimaryMargin(margin, true);
        return this;
    }

    protected AbsViewBinder setSecondaryView(View secondaryView) {
        this.secondaryView = secondaryView;
        return this;
    }

    /**
     * 设置次要的View，用于边距计算
     *
     * @return 当前ViewBinder，方便链式调用
     */
    public AbsViewBinder<ItemData> setSecondaryFallbackView(View secondaryView) {
        this.secondaryFallbackView = secondaryView;
        return this;
    }

    /**
     * Resets the effective span to this binder's own views; relayout calls it before recomputing
     * the merge with the next binder.
     */
    private void swapViews() {
        primaryView = primaryFallbackView;
        secondaryView = secondaryFallbackView;
    }

    private void inflateLayout(ViewGroup parent) {
        LayoutInflater.from(context)
                .inflate(getLayoutId(), parent, true);
    }


    public AbsViewBinder<ItemData> setLayout(ConstraintLayout layout) {
        this.layout = layout;
        return this;
    }

    public AbsViewBinder<ItemData> setItemDataClass(Class<? extends FeedItem> itemDataCls) {
        this.itemDataClass = itemDataCls;
        return this;
    }

    /**
     * A missing class throws only in debuggable builds; otherwise null is returned and handed to
     * setNextBinder's caller.
     */
    public Class<? extends FeedItem> getItemDataClass() {
        if (itemDataClass == null && DeviceUtils2.isDebuggable()) {
            throw new RuntimeException(this + " should has itemDataClass");
        }
        return itemDataClass;
    }

    public String getItemId() {
        return itemId;
    }

    protected abstract void findViews();

    /**
     * With isNewMargin false the margin applies only until the next restoreGravity; relayout uses
     * this to borrow the next binder's margin.
     */
    protected void setPrimaryMargin(int primaryMargin, boolean isNewMargin) {
        if (isNewMargin) {
            this.savedPrimaryGravity = primaryMargin;
        }
        this.primaryMargin = primaryMargin;
    }

    protected void notifyViewAttached(View view) {
        if (callbacks != null) {
            callbacks.onViewDetached(view);
        }
    }

    /**
     * Does nothing unless the gravity or either own view actually changes, which avoids rebuilding
     * constraints for the whole chain on every call.
     */
    protected void updateViews(View primary, View secondary, int gravity) {
        if ((gravity != this.gravity || primary != primaryFallbackView || secondary != secondaryFallbackView)) {
            setPrimaryFallbackView(primary);
            setSecondaryFallbackView(secondary);
            setGravity(gravity);
            relayoutAll();
        }
    }

    @Override
    public void onAttach(ViewGroup parent) {
        // Binders constrain views against their parent, so any other parent is rejected: it throws
        // in debuggable builds and is silently skipped otherwise.
        if (!(parent instanceof ConstraintLayout)) {
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("parent should be a constraintLayout");
            }
            return;
        }
        this.layout = (ConstraintLayout) parent;
        long start = System.currentTimeMillis();

        if (getLayoutId() != 0) {
            View view = null;
            // adapter must already be set through setFeedCallback before attach; the data source
            // may hand back a pooled view for this layout id.
            if (null != adapter.dataSource) {
                view = adapter.dataSource.obtain(getLayoutId());
            }

            if (view != null) {
                if (view instanceof ViewGroup) {
                    ViewGroup temp = (ViewGroup) view;
                    // Always takes child 0, because each removal shifts the rest down; size is
                    // read once, so every original child is moved into parent.
                    for (int i = 0, size = temp.getChildCount(); i < size; i++) {
                        View child = temp.getChildAt(0);
                        temp.removeView(child);
                        if (child != null) {
                            parent.addView(child);
                        }
                    }
                } else {
                    parent.addView(view);
                }
            } else {
                // Inflated straight into parent, so the layout's root children become siblings of
                // other binders' views in the shared ConstraintLayout.
                inflateLayout(parent);
            }
        } else {
            View view = createView(context);
            if (view != null) {
                parent.addView(view);
            }
        }
        long end = System.currentTimeMillis();
        // findViews must run after the views are in the layout. setupViews comes next because it
        // sets the fallback views that relayout reads.
        findViews();
        setupViews();

        // The next binder attaches and relays itself out first, so this relayout sees the next
        // binder's merged span. This path only edits the shared ConstraintSet and does not apply
        // it.
        if (nextBinder != null) {
            nextBinder.onAttach(parent);
            relayout();
        }
    }

    /**
     * 设置皮肤属性
     */
    public abstract void setupSkinAttrs();

    protected void applySkin(SkinView view) {
        if (null != callbacks) {
            callbacks.onSkinItemAdded(view);
        }
    }

    @Override
    public void onFeedEvent(KeyedValue event) {
        if (nextBinder != null) {
            nextBinder.onFeedEvent(event);
        }
    }

    protected abstract void bindData(ItemData itemData);

    @Override
    public void bindData(ItemData itemData, int position) {
        // position is stored before the subclass binds because getNextStyle/getPrevStyle look up
        // neighbours from it.
        this.position = position;
        this.itemId = itemData.getTitle2();
        bindData(itemData);
        relayoutIfNeeded(itemData);

        if (nextBinder != null) {
            try {
                // The same item is passed down unchanged, checked against the next binder's
                // declared item class. A mismatch throws in debuggable builds and is only printed
                // otherwise.
                FeedItem itemData1 = itemDataType.cast(itemData);
                nextBinder.bindData(itemData1, position);
            } catch (ClassCastException e) {
                if (DeviceUtils2.isDebuggable()) {
                    throw new RuntimeException("bindView ClassCastException " + e.getMessage());
                }
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setFeedCallback(ListCommunicator<?, ? extends FeedItem> communicator) {
        this.adapter = communicator;
        if (nextBinder != null) {
            nextBinder.setFeedCallback(communicator);
        }
    }

    protected abstract void setupViews();

    /**
     * A null argument leaves the existing link untouched. The next binder must already have its
     * item class set, since it is read here.
     */
    public void setNextBinder(AbsViewBinder<? extends FeedItem<?>> nextBinder) {
        if (nextBinder != null) {
            this.nextBinder = nextBinder;
            this.itemDataType = nextBinder.getItemDataClass();
            nextBinder.prevBinder = this;
        }
    }

    public void setCallbacks(ViewTrackCallback callbacks) {
        this.callbacks = callbacks;
        if (nextBinder != null) {
            nextBinder.setCallbacks(callbacks);
        }
    }

    /**
     * Subclasses return true, usually after changing a saved margin, to trigger relayoutAll during
     * bindData.
     */
    protected boolean needsRelayout(ItemData itemData) {
        return false;
    }

    protected void setSecondaryMargin(int secondaryMargin, boolean isNewMargin) {
        if (isNewMargin) {
            this.savedSecondaryGravity = secondaryMargin;
        }
        this.secondaryMargin = secondaryMargin;
    }

    @Override
    public void onDetach(ViewGroup parent) {
        if (nextBinder != null) {
            nextBinder.onDetach(parent);
        }
    }

    protected void relayoutIfNeeded(ItemData itemData) {
        if (needsRelayout(itemData)) {
            relayoutAll();
        }
    }

    public View getPrimaryView() {
        return primaryView == null ? primaryFallbackView : primaryView;
    }

    public View getSecondaryView() {
        return secondaryView == null ? secondaryFallbackView : secondaryView;
    }

    protected void restoreGravity() {
        setPrimaryMargin(savedPrimaryGravity, false);
        setSecondaryMargin(savedSecondaryGravity, false);
    }

    /**
     * Returns this binder when it has a gravity. Otherwise it walks down (or up) to the nearest
     * binder with a gravity, or returns null when none exists.
     */
    private AbsViewBinder findBinder(boolean isDown) {
        AbsViewBinder binder;
        if (gravity != -1) {
            binder = this;
        } else if (isDown) {
            binder = nextBinder;
            while (binder != null && binder.gravity == -1) {
                binder = binder.nextBinder;
            }
        } else {
            binder = prevBinder;
            while (binder != null && binder.gravity == -1) {
                binder = binder.prevBinder;
            }
        }
        return binder;
    }

    /**
     * Pushes the shared set onto the layout and marks it stale, so the next
     * getOrCreateConstraintSet re-clones the current layout before editing.
     */
    protected synchronized void applyConstraintSet() {
        final ConstraintSet mutate = (ConstraintSet) layout.getTag(R.id.tag_constraintSet);
        if (mutate == null) {
            return;
        }
        mutate.applyTo(layout);
        //手动指定不需要使用set，需要relayout时clone后再修改建立约束
        layout.setTag(R.id.tag_cloned, false);
    }

    /**
     * The first call clones the layout into a new set stored on the layout's tag. Later calls
     * reuse it and re-clone only after applyConstraintSet has marked it stale.
     */
    synchronized private ConstraintSet getOrCreateConstraintSet() {
        ConstraintSet set = (ConstraintSet) layout.getTag(R.id.tag_constraintSet);
        if (set == null) {
            set = new ConstraintSet();
            set.clone(layout);
            layout.setTag(R.id.tag_constraintSet, set);
            layout.setTag(R.id.tag_cloned, true);
        } else {
            final boolean isCloned = (boolean) layout.getTag(R.id.tag_cloned);
            if (!isCloned) {
                set.clone(layout);
                layout.setTag(R.id.tag_cloned, true);
            }
        }
        return set;
    }

    /**
     * Merges this binder with the nearest following binder that has a gravity. That binder's span
     * may already cover further binders.
     */
    protected void relayout() {
        if (nextBinder == null) {
            swapViews();
            restoreGravity();
            return;
        }
        // findBinder on nextBinder returns nextBinder itself when it has a gravity; otherwise it
        // returns the first later binder that does.
        final AbsViewBinder nextViewBinder = nextBinder.findBinder(true);
        if (nextViewBinder == null) {

            swapViews();
            restoreGravity();
            return;
        }
        // Gravity is read before swapViews/restoreGravity so the switch below acts on this
        // binder's setting.
        final int originGravity = gravity;
        final ConstraintSet mutate = getOrCreateConstraintSet();
        swapViews();
        restoreGravity();
        switch (originGravity) {
            case 1:
                // 紧贴在下一个ViewBinder之上
                final View nextPrimary = nextViewBinder.getPrimaryView();
                // Two-way link: this span's bottom is attached to the next span's top with
                // secondaryMargin, and the next top is tied back with 0, so the gap is set on this
                // side only.
                mutate.connect(getSecondaryView().getId(), ConstraintSet.BOTTOM, nextPrimary.getId(), ConstraintSet.TOP);
                mutate.setMargin(getSecondaryView().getId(), ConstraintSet.BOTTOM, secondaryMargin);
                mutate.connect(nextPrimary.getId(), ConstraintSet.TOP, getSecondaryView().getId(), ConstraintSet.BOTTOM);
                mutate.setMargin(nextPrimary.getId(), ConstraintSet.TOP, 0);
                // Pins the primary to this binder's own top. After the break, the secondary
                // becomes the next binder's bottom, so the merged span runs from here down through
                // the next one.
                setPrimaryView(getPrimaryView());
                break;
            case 2:
                // 位于下一个ViewBinder之下
                final View nextSecondary = nextViewBinder.getSecondaryView();
                // Here this binder sits below the next span: its top is tied to the next bottom
                // with primaryMargin, and the next bottom is tied back with 0.
                mutate.connect(getPrimaryView().getId(), ConstraintSet.TOP, nextSecondary.getId(), ConstraintSet.BOTTOM);
                mutate.setMargin(getPrimaryView().getId(), ConstraintSet.TOP, primaryMargin);
                mutate.connect(nextSecondary.getId(), ConstraintSet.BOTTOM, getPrimaryView().getId(), ConstraintSet.TOP);
                mutate.setMargin(nextSecondary.getId(), ConstraintSet.BOTTOM, 0);
                // The merged span takes the next binder's top and margin but keeps this binder's
                // own bottom, so it returns before the shared secondary update below.
                setPrimaryView(nextViewBinder.getPrimaryView());
                setPrimaryMargin(nextViewBinder.primaryMargin, false);
                setSecondaryView(getSecondaryView());
                return;
            // This binder's own views get no constraints; the next span is pinned to both parent
            // edges using its own margins and becomes this binder's whole span.
            case 0:
                // 下一个ViewBinder撑满父布局
                mutate.connect(nextViewBinder.getPrimaryView().getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                mutate.setMargin(nextViewBinder.getPrimaryView().getId(), ConstraintSet.TOP, nextViewBinder.primaryMargin);
                mutate.connect(nextViewBinder.getSecondaryView().getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                mutate.setMargin(nextViewBinder.getSecondaryView().getId(), ConstraintSet.BOTTOM, nextViewBinder.secondaryMargin);

                setPrimaryView(nextViewBinder.getPrimaryView());
                setPrimaryMargin(nextViewBinder.primaryMargin, false);
                break;
            // No link: any vertical constraints on this binder's own views are removed and the
            // span stays its own.
            case -1:
                // 清除上下约束
                if (getPrimaryView() != null) {
                    mutate.clear(getPrimaryView().getId(), ConstraintSet.BOTTOM);
                    mutate.clear(getPrimaryView().getId(), ConstraintSet.TOP);
                }
                if (getSecondaryView() != null) {
                    mutate.clear(getSecondaryView().getId(), ConstraintSet.BOTTOM);
                    mutate.clear(getSecondaryView().getId(), ConstraintSet.TOP);
                }
                return;
            default:
                return;
        }
        // Reached only from cases 1 and 0: the merged span ends at the next binder's bottom and
        // takes its bottom margin temporarily.
        setSecondaryView(nextViewBinder.getSecondaryView());
        setSecondaryMargin(nextViewBinder.secondaryMargin, false);
    }

    /**
     * Starts at the tail's predecessor and skips trailing binders with gravity -1, since nothing
     * after them has a gravity to link to. For A(1)->B(-1)->C, the walk reaches B, skips it,
     * relays out A, then stops because A has no predecessor.
     */
    protected void relayoutAll() {
        AbsViewBinder binder = nextBinder == null ? this : nextBinder;
        while (binder.nextBinder != null) {
            binder = binder.nextBinder;
        }
        do {
            binder = binder.prevBinder;
        } while (binder != null && binder.gravity == -1);
        // Going toward the head means each binder merges with spans already recomputed by later
        // binders.
        while (binder != null) {
            binder.relayout();
            binder = binder.prevBinder;
        }
        // The set is applied once, after every binder has edited it.
        applyConstraintSet();
    }

    /**
     * Returns the player of the first binder from here down that implements PlayerProvider, or
     * null if none does.
     */
    public VideoPlayHost getVideoHelper() {
        if (this instanceof PlayerProvider) {
            return ((PlayerProvider) this).getPlayer();
        }
        if (nextBinder != null) {
            return nextBinder.getVideoHelper();
        }
        return null;
    }

    /**
     * Marker annotation with no members, placed on setGravity's parameter.
     */
    public @interface gravity {
    }
}
