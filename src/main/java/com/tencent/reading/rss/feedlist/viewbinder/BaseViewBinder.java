package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.lib.skin.attr.SkinView;
import com.tencent.reading.rss.feedlist.FeedListCommunicator;
import com.tencent.reading.rss.feedlist.binding.CardData;
import com.tencent.reading.rss.feedlist.payload.KeyedPayload;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * Base of a card's binder chain (see BinderChain): every binder adds its views to the one
 * ConstraintLayout of the card, and passes each call on to its callback, the next binder. The
 * card data is cast to the next binder's binderType on the way down, since the card implements
 * each binder's card interface.
 * <p>
 * The steps a subclass fills in are empty hooks, called in this order: on attach findViews and
 * bindViews (its views are in the root then), then initSkinHooks, bindSkinViews, setupSkin and
 * applySkin; on bind refreshLayoutType, switchViewType and adjustLayoutSize, then bindData and
 * bindItem; on recycle recycle and recycleViews.
 */
public abstract class BaseViewBinder<ItemData extends CardData<?>> extends FeedViewBinder<ItemData> {

    protected Context context;
    private int position;
    private ConstraintLayout rootView;
    /**
     * The next binder down the chain, and the one this binder is the callback of.
     */
    private BaseViewBinder callback;
    private BaseViewBinder host;
    private Class<? extends CardData> binderType;
    private String boundKey;
    /**
     * The list's communicator, handed down the whole chain by setOwner.
     */
    private FeedListCommunicator<?, ? extends CardData> communicator;

    private int topMargin;
    private int bottomMargin;
    /**
     * 1 shows the divider under the card, -1 hides it.
     */
    private int dividerMode;
    /**
     * The layout this binder last switched its views to; subclasses compare it with the one the
     * card needs and switch when they differ.
     */
    private int layoutType;
    /**
     * Collects the skin attrs that this binder adds, to apply them again on a skin change.
     */
    private SkinViewListener skinViewListener;

    public BaseViewBinder(Context context) {
        this.context = context;
    }

    /**
     * 0 means the views are built by createView instead of inflated.
     */
    public abstract int getLayoutId();

    /**
     * Called only when getLayoutId is 0. A null result adds nothing.
     */
    public abstract View createView(Context context);

    /* chain */

    public void setCallback(BaseViewBinder next) {
        this.callback = next;
        if (next != null) {
            next.host = this;
        }
    }

    public BaseViewBinder getNextBinder() {
        return callback;
    }

    public BaseViewBinder getHost() {
        return host;
    }

    public void setOwner(FeedListCommunicator<?, ? extends CardData> communicator) {
        this.communicator = communicator;
        if (callback != null) {
            callback.setOwner(communicator);
        }
    }

    public FeedListCommunicator<?, ? extends CardData> getCommunicator() {
        return communicator;
    }

    public void setBinderType(Class<? extends CardData> binderType) {
        this.binderType = binderType;
    }

    public Class<? extends CardData> getBinderType() {
        return binderType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    public void setRootView(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * The key of the card last bound, its getTitle2. Events carry it to find their card.
     */
    public String getBoundKey() {
        return boundKey;
    }

    public BaseViewBinder setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }

    public BaseViewBinder setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        return this;
    }

    public BaseViewBinder setDividerMode(int dividerMode) {
        this.dividerMode = dividerMode;
        return this;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public int getDividerMode() {
        return dividerMode;
    }

    /* attach */

    /**
     * Adds this binder's views to the card's layout, then lets the next binder add its own, then
     * looks its views up and registers its skin. If the parent is not a ConstraintLayout, debug
     * builds throw and other builds attach nothing.
     */
    public void attachToGroup(ViewGroup parent) {
        if (!(parent instanceof ConstraintLayout)) {
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("parent should be a constraintLayout");
            }
            return;
        }
        setRootView((ConstraintLayout) parent);
        if (getLayoutId() != 0) {
            LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, true);
        } else {
            View view = createView(context);
            if (view != null) {
                parent.addView(view);
            }
        }
        onAttach(parent);
        if (callback != null) {
            callback.attachToGroup(parent);
        }
        prepareViews();
        bindListeners();
    }

    /**
     * Runs once this binder's own views are in the parent.
     */
    public void onAttach(ViewGroup parent) {
    }

    protected void prepareViews() {
        findViews();
        bindViews();
    }

    protected void bindListeners() {
        initSkinHooks();
        bindSkinViews();
        setupSkin();
        applySkin();
    }

    protected void findViews() {
    }

    protected void bindViews() {
    }

    protected void initSkinHooks() {
    }

    protected void bindSkinViews() {
    }

    public void setupSkin() {
    }

    public void applySkin() {
    }

    public void setSkinViewListener(SkinViewListener skinViewListener) {
        this.skinViewListener = skinViewListener;
    }

    /**
     * Applies a view's skin attrs now and hands them to the skin view listener, if one is set.
     */
    protected void addSkinAttr(SkinView skinView) {
        skinView.applyAll();
        if (skinViewListener != null) {
            skinViewListener.onSkinAttrAdded(skinView);
        }
    }

    /* bind */

    /**
     * The position and key are set before the subclass binds, so getPosition and getBoundKey see
     * the current row. On a card that does not implement the next binder's type, debug builds
     * throw and other builds skip the rest of the chain.
     */
    @SuppressWarnings("unchecked")
    public void bindData(ItemData data, int position) {
        this.position = position;
        this.boundKey = data.getTitle2();
        boolean relayout = refreshLayoutType(data);
        relayout |= switchViewType(data);
        relayout |= adjustLayoutSize(data);
        if (relayout && rootView != null) {
            rootView.requestLayout();
        }
        bindData(data);
        bindItem(data);
        if (callback != null) {
            try {
                Object next = callback.binderType != null ? callback.binderType.cast(data) : data;
                callback.bindData((CardData) next, position);
            } catch (ClassCastException e) {
                if (DeviceUtils2.isDebuggable()) {
                    throw new RuntimeException("bindData ClassCastException " + e.getMessage());
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Each returns true when it switched this binder's layout for the data.
     */
    protected boolean refreshLayoutType(ItemData data) {
        return false;
    }

    protected boolean switchViewType(ItemData data) {
        return false;
    }

    protected boolean adjustLayoutSize(ItemData data) {
        return false;
    }

    protected void bindData(ItemData data) {
    }

    protected void bindItem(ItemData data) {
    }

    /**
     * Shows (state 1) or hides (state -1) this binder's block, from primary at its top to
     * secondary at its bottom: a shown block gets the top and bottom margins set on this binder.
     */
    protected void updateViews(View primary, View secondary, int state) {
        if (state != 1) {
            return;
        }
        if (primary != null && primary.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) primary.getLayoutParams();
            if (lp.topMargin != topMargin) {
                lp.topMargin = topMargin;
                primary.setLayoutParams(lp);
            }
        }
        if (secondary != null && secondary.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) secondary.getLayoutParams();
            if (lp.bottomMargin != bottomMargin) {
                lp.bottomMargin = bottomMargin;
                secondary.setLayoutParams(lp);
            }
        }
    }

    /* events and recycling */

    public void onEvent(KeyedPayload payload) {
        if (callback != null) {
            callback.onEvent(payload);
        }
    }

    public void onViewRecycled(ViewGroup parent) {
        recycle();
        recycleViews();
        if (callback != null) {
            callback.onViewRecycled(parent);
        }
    }

    protected void recycle() {
    }

    protected void recycleViews() {
    }

    /**
     * Tells the skin view listener that the view is recycled, so the skin attrs it collected for
     * the view are dropped.
     */
    protected void unbindSkin(View view) {
        if (view != null && skinViewListener != null) {
            skinViewListener.onViewUnbound(view);
        }
    }

    protected void clearClickListener(View view) {
        if (view != null) {
            view.setOnClickListener(null);
        }
    }
}
