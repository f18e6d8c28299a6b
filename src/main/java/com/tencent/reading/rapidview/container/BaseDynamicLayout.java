/*
 * Hosts one RapidView template that renders an ad Item inside a FrameLayout.
 * bindItemTemplateAndShow keeps the current view for the same item, or takes a pooled view from
 * the RecycleBin and only rebinds data. Otherwise it builds a new view through RapidViewFactory
 * when the template is registered. The data map from buildRapidData is kept in rapidData and is
 * also where getItem, getChannelId, getPosition and the skin version are read back from. Template
 * actions go to an optional outer listener and to RxBus. A global layout listener lives exactly
 * while the container is VISIBLE and hides it when no child is visible. Detaching returns the
 * template to the RecycleBin, and reattaching obtains one again and re-renders it with a forced
 * refresh.
 */
package com.tencent.reading.rapidview.container;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.rapidview.RapidViewFactory;
import com.tencent.rapidview.data.RapidDataBinder;
import com.tencent.rapidview.data.Var;
import com.tencent.rapidview.deobfuscated.IRapidActionListener;
import com.tencent.rapidview.deobfuscated.IRapidTask;
import com.tencent.rapidview.deobfuscated.IRapidView;
import com.tencent.rapidview.param.FrameLayoutParams;
import com.tencent.rapidview.param.ParamsObject;
import com.tencent.rapidview.parser.RapidParserObject;
import com.tencent.rapidview.task.RapidTaskCenter;
import com.tencent.rapidview.utils.RapidViewUtils;
import com.tencent.reading.log.AppLogger;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.AdTemplateUtils;
import com.tencent.reading.rapidview.event.RapidActionEvent;
import com.tencent.reading.rapidview.event.RapidVisibilityEvent;
import com.tencent.reading.rapidview.data.RapidDataManager;
import com.tencent.reading.rapidview.data.RapidReporter;
import com.tencent.reading.rapidview.utils.AdVariableBuilder;
import com.tencent.reading.rapidview.utils.RapidDataUtils;
import com.tencent.reading.shareprefrence.ReadStateStore;
import com.tencent.thinker.framework.base.event.RxBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;

public abstract class BaseDynamicLayout extends FrameLayout
        implements Exposable, ScrollDispatcher {

    /**
     *提供模板和对应Layout实体
     * */
    protected RecycleBin recycleBin;

    /**
     * 放置在ListView以内的View，可以根据是否为true判断是否为子Layout
     */
    protected boolean outerCard = false;

    /**
     * 判断广告曝光的时候, 是否需要自动滚动该广告视图
     */
    protected boolean needAutoScrollToExpose = false;

    /**
     * 是否已经曝光
     */
    protected boolean exposed = false;

    /**
     * Dark mode interface for dark mode ui change
     */
    protected DarkModeInterface darkModeInterface;

    /**
     * The current template and its root view are set together and cleared together in
     * releaseTemplateView; isSameItem requires both.
     */
    protected IRapidView rapidView;
    protected View contentView;
    protected IRapidActionListener outerActionListener;
    /**
     * Created lazily once by getRapidActionListener; the same instance is given to the factory and
     * to every bindActionListener call.
     */
    protected IRapidActionListener actionListener;
    protected CopyOnWriteArrayList<IRapidActionListener> actionListeners;
    /**
     * Children registered through subscribe, with no duplicates; the copy-on-write list lets
     * entries be removed through a Subscription while other code iterates.
     */
    protected CopyOnWriteArrayList<RapidViewChild> scrollSubscribers;
    /**
     * Non-null exactly while the layout listener is registered with the view tree observer.
     */
    protected ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    protected ContainerScrollEvent scrollHelper;
    /**
     * Returned by isScrollable, and set only through setScrollableHost.
     */
    protected boolean scrollableHostFlag = true;
    private ViewTreeObserver.OnGlobalFocusChangeListener focusListener;
    /**
     * The last data map bound to the template, and the only place the current item, channel id,
     * position and skin version are stored.
     */
    protected Map<String, Var> rapidData;

    public BaseDynamicLayout(Context context) {
        this(context, null);
    }

    public BaseDynamicLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDynamicLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initViews is overridable and runs from the constructor, so a subclass override executes
        // before that subclass's own field initializers.
        initViews();
    }

    public BaseDynamicLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews();
    }

    /**
     * All collections and the scroll helper are created here, before any binding or attach
     * callback can touch them.
     */
    protected void initViews() {
        setBackgroundColor(Color.TRANSPARENT);
        setFocusable(false);
        setClickable(false);
        actionListeners = new CopyOnWriteArrayList<IRapidActionListener>();
        scrollHelper = new ContainerScrollEvent(this, new ScrollStateTracker());
        scrollSubscribers = new CopyOnWriteArrayList<RapidViewChild>();
        rapidData = new HashMap<String, Var>();

        focusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            }
        };
        getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
        setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    // ================================= 设置参数 =========================================

    public void setIsOuterCard(boolean isCard) {
        this.outerCard = isCard;
    }

    public void setNeedAutoScrollToExpose(boolean needAutoScrollToExpose) {
        this.needAutoScrollToExpose = needAutoScrollToExpose;
    }

    public void setDarkModeInterface(DarkModeInterface darkModeInterface) {
        this.darkModeInterface = darkModeInterface;
    }

    public void setRecycleBin(RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
    }

    public void setRapidActionOuterListener(IRapidActionListener listener) {
        this.outerActionListener = listener;
    }

    // ================================= 绑定模板并显示 =======================================

    /**
     * 根据Item绑定对应模板并显示
     */
    public boolean bindItem(Item item, Map<String, Var> extData) {
        // The template id comes from the item; bindItemTemplate then passes show=true so the
        // view-show hook fires.
        String tid = AdTemplateUtils.getTemplateId(item);
        return bindItemTemplate(item, extData, tid);
    }

    /**
     * 根据Item绑定对应模板并显示, 可以自定义模板Id
     *
     * @param tid 指定模板id
     */
    public boolean bindItemTemplate(Item item, Map<String, Var> extData, String tid) {
        return bindItemTemplateAndShow(item, extData, tid, true);
    }

    /**
     * 根据Item绑定对应模板, 可以自定义模板Id
     *
     * @param show 是否自动调用notify完成显示, 如果为false则不会调用notify
     */
    public boolean bindItemTemplateAndShow(Item item, Map<String, Var> extData, String tid, boolean show) {
        boolean success = false;
        // needsReload is true only when the item differs and the RecycleBin cannot supply a view.
        // Example: with no RecycleBin and a new item, it is true and a fresh view is built. With
        // the same item, the false branch just re-renders the existing view.
        if (needsReload(item)) {

            // A template that is not registered reports code 3 when tid is non-empty and code 8
            // when it is empty, leaving success false.
            if (RapidDataManager.getInstance().isRapidViewExist(tid)) {
                success = renderTemplate(item, extData, tid);
                if (success) {
                    RapidReporter.report(1, tid, item != null ? item.getId() : "", getChannelId(), getPosition());
                }
            } else {
                if (!TextUtils.isEmpty(tid)) {
                    RapidReporter.report(3, tid, item != null ? item.getId() : "", getChannelId(), getPosition());
                } else {
                    RapidReporter.report(8, tid, item != null ? item.getId() : "", getChannelId(), getPosition());
                }
            }
        } else {
            // This branch covers both the unchanged item and a view taken from the RecycleBin; it
            // always succeeds. The recycled view was obtained by the item's own template id, not
            // by tid.
            RapidReporter.report(2, tid, item != null ? item.getId() : "", getChannelId(), getPosition());
            renderItem(item, extData);
            success = true;
        }

        // setVisibility is overridden, so this also registers or removes the layout listener. With
        // show=false, the caller must call notifyShown itself.
        if (success) {
            setVisibility(View.VISIBLE);
            if (show) {
                notifyShown();
            }
        } else {
            setVisibility(View.GONE);
        }

        return success;
    }

    // ====================================== 数据渲染 ===============================================

    /**
     * 重新绑定(使用缓存的数据)
     */
    public void rebind() {
        // Passes the cached map as extData; buildRapidData copies extData last, so every cached
        // entry overrides the freshly computed one.
        renderItem(getItem(), rapidData);
    }

    /**
     * 将item中的数据重新绑定到rapidview
     */
    public void renderItem(Item item, Map<String, Var> extData) {
        // checkSkinChanged runs first and may already refresh the skin; its result forces the data
        // to be rewritten even when it is unchanged.
        renderWithData(item, extData, checkSkinChanged());
    }

    private RapidDataBinder getRapidDataBinder() {
        RapidParserObject parser = (rapidView != null) ? rapidView.getParser() : null;
        return (parser != null) ? parser.getBinder() : null;
    }

    private RapidParserObject getRapidParserObject() {
        return (rapidView != null) ? rapidView.getParser() : null;
    }

    /**
     * 仅仅更新已读状态
     */
    public void updateReadState(Item item, int offset) {
        RapidParserObject parser = getRapidParserObject();
        RapidDataBinder binder = getRapidDataBinder();
        if (parser != null && binder != null) {
            // item must be non-null whenever a parser and binder exist. The flag is written into
            // the binder only, not into rapidData, so the data comparison in renderWithData does
            // not see it.
            String hasRead = ReadStateStore.isRead(item.getId()) ? "1" : "0";
            binder.put("hasRead", new Var(hasRead));
            parser.update();
        }
    }

    /**
     * 将item中的数据重新绑定到rapidview
     *
     * @param forceRrefresh true则忽略绑定数据的差异逻辑
     */
    private void renderWithData(Item item, Map<String, Var> extData, boolean forceRrefresh) {
        RapidParserObject parser = getRapidParserObject();
        RapidDataBinder binder = getRapidDataBinder();
        if (parser != null && binder != null) {
            Map<String, Var> data = buildRapidData(item, extData);
            // Binder data is replaced only when the new map differs from the cached one or a
            // refresh is forced. The action listener and update() below run on every call.
            if (!RapidDataUtils.isSameData(rapidData, data) || forceRrefresh) {
                binder.clearData();
                binder.setData(data);
                rapidData = data;
            }
            parser.bindActionListener(rapidView, getRapidActionListener());
            parser.update();
        }
    }

    /**
     * A map without "p-skin_ver" yields Integer.MIN_VALUE, so it compares as changed unless the
     * skin manager itself reports that value.
     */
    private int getSkinVersion() {
        final Var skinVersionTemp = AdVariableBuilder.getVar(
                rapidData,
                "p-skin_ver",
                new Var(Integer.MIN_VALUE));

        return skinVersionTemp.getInt();
    }

    private boolean checkSkinChanged() {
        // 比较当前皮肤的版本号
        int currentSkinVersion = SkinManager.getInstance().getVersion();
        int skinVersionTemplate = getSkinVersion();

        // Example: a template bound at skin version 3 while the manager now reports 4 gets
        // refreshSkin and update here, and the true result forces renderWithData to rewrite its
        // data.
        if (currentSkinVersion != skinVersionTemplate) {
            RapidParserObject parser = getRapidParserObject();
            if (parser != null) {
                parser.refreshSkin();
                parser.update();

                // Returns true only when a parser exists; with no template, differing versions
                // still give false.
                return true;
            }
        }
        return false;
    }

    // ================== RapidView（含RecycleBin）===========================

    private boolean needsReload(Item item) {
        // Short-circuit order matters: bindTemplateView, which releases the current template as a
        // side effect, runs only when the item differs.
        return !isSameItem(item) && !bindTemplateView(item);
    }

    private boolean isSameItem(Item item) {
        return (rapidView != null)
                && (contentView != null)
                && RapidDataUtils.isSameItem(getItem(), item);
    }

    /**
     * 从RecycleBin中绑定对应模板
     */
    private boolean bindTemplateView(Item item) {
        // Without a RecycleBin nothing is released or obtained, so a new item always needs a full
        // reload.
        if (recycleBin == null) {
            return false;
        }

        // The old template is released before obtaining a new one, so on any failure below the
        // container is left with no template and null fields.
        releaseTemplateView();
        IRapidView rapidView = recycleBin.obtain(AdTemplateUtils.getTemplateId(item));
        if (rapidView == null) {
            return false;
        }

        View contentView = rapidView.getView();
        if (contentView == null) {
            return false;
        }

        // The locals shadow the fields until this point, so the fields change only after both
        // checks pass.
        this.rapidView = rapidView;
        this.contentView = contentView;
        attachTemplateView(true);
        return true;
    }

    /**
     * 释放占用的模板视图
     */
    private void releaseTemplateView() {
        if (recycleBin != null) {
            if (contentView != null) {
                removeView(contentView);
                // getTemplateId reads the item from rapidData, so recycling must happen before
                // rapidData is replaced or the view goes back under the wrong id.
                recycleBin.recycle(rapidView, getTemplateId());
            }
            // The fields are cleared only when a RecycleBin exists; without one, the template view
            // stays attached.
            rapidView = null;
            contentView = null;
        }
    }

    /**
     * 渲染对应模板
     */
    private boolean renderTemplate(Item item, Map<String, Var> extData, String tid) {

        boolean success = false;
        // Hidden while rebuilding; the caller sets the final visibility from the returned result.
        setVisibility(View.GONE);

        try {
            // A failure to remove old views reports code 7 and aborts before any data is built.
            removeAllViews();
        } catch (Exception e) {
            AppLogger.error("dynamic-ad-layout", "error when removeAllViews()", e);
            RapidReporter.report(7, tid, item != null ? item.getId() : "", getChannelId(), getPosition());
            return false;
        }

        // A null item reports code 6 with an empty id, because there is nothing to render.
        if (item == null) {
            RapidReporter.report(6, tid, "", getChannelId(), getPosition());
            return false;
        }

        // rapidData is replaced before creation because the factory receives this same map.
        rapidData = buildRapidData(item, extData);
        rapidView = RapidViewFactory.createView(tid, RapidViewUtils.getDefault(),
                getContext(), FrameLayoutParams.class, rapidData, getRapidActionListener());

        contentView = (rapidView != null) ? rapidView.getView() : null;

        // Code 4 marks a null view from the factory, and code 5 a view with no root view; the
        // render result below is reported in every case that reaches it.
        if (rapidView == null) {
            RapidReporter.report(4, tid, item.getId(), getChannelId(), getPosition());
        } else if (contentView == null) {
            RapidReporter.report(5, tid, item.getId(), getChannelId(), getPosition());
        }

        RapidReporter.reportRenderResult(contentView != null, tid, item.getId(), item.getAdNewsCommon());

        if (rapidView != null && contentView != null) {
            attachTemplateView(false);
            success = true;
        } else {
            setVisibility(View.GONE);
        }

        return success;
    }

    /**
     * The template's own FrameLayout params are used when its parser supplies them, and defaults
     * otherwise. Setting VISIBLE first also registers the layout listener.
     */
    private void attachTemplateView(boolean rebind) {
        setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = buildLayoutParams(rapidView);
        if (params == null) {
            params = generateDefaultLayoutParams();
        }
        addView(contentView, params);
    }

    protected RapidTaskCenter getTaskCenter() {
        if (rapidView != null) {
            RapidParserObject parser = rapidView.getParser();
            return (parser != null) ? parser.getTaskCenter() : null;
        } else {
            return null;
        }
    }

    /**
     * The view-show hook fires only when a template with a task center exists, but the scroll
     * helper is told on every call.
     */
    public void notifyShown() {
        RapidTaskCenter taskCenter = getTaskCenter();
        if (taskCenter != null) {
            taskCenter.notify(IRapidTask.HOOK_TYPE.enum_view_show, "");
        }
        scrollHelper.onShown();
    }

    // ======================= 绑定数据(包含Layout中的，以及动态的) ===========================

    private Map<String, Var> buildRapidData(Item orderInfo, Map<String, Var> extData) {
        // Builders fill the map first, container keys follow, and extData is copied last, so
        // caller entries win on any shared key.
        Map<String, Var> data = new HashMap<String, Var>();

        // 各种数据的转化填充
        AdVariableBuilder.addItemInfo(orderInfo, data);
        AdVariableBuilder.addChannelInfo(orderInfo, data);
        AdVariableBuilder.addExtraVariables(orderInfo, data, extData);
        // Passing this container lets template children reach subscribe as a ScrollDispatcher.
        data.put("p-scroll_event_dispatcher", new Var(this));
        data.put("p-outer_scrollable", new Var(scrollHelper.getOuterScrollable()));
        data.put("p-is_outer_card", new Var(outerCard));
        data.put("p-dark_mode_interface", new Var(darkModeInterface));
        data.put("p-skin_ver", new Var(SkinManager.getInstance().getVersion()));

        if (extData != null) {
            data.putAll(extData);
        }

        return data;
    }

    protected FrameLayout.LayoutParams buildLayoutParams(IRapidView rapidView) {
        if (rapidView != null) {
            RapidParserObject parser = rapidView.getParser();
            ParamsObject params = (parser != null) ? parser.getParams() : null;
            ViewGroup.LayoutParams layoutParam = (params != null) ? params.getLayoutParams() : null;
            // LayoutParams here is FrameLayout.LayoutParams, inherited as a nested type; params of
            // any other type give null and fall back to defaults.
            if (layoutParam instanceof LayoutParams) {
                return (LayoutParams) layoutParam;
            }
        }

        return null;
    }
    // ================================= 事件交互 ===========================================

    protected IRapidActionListener getRapidActionListener() {
        // The outer listener is read when each action fires, so setRapidActionOuterListener takes
        // effect even after the template is bound.
        if (actionListener == null) {
            actionListener = new IRapidActionListener() {
                public void notify(String one, String two) {
                    if (outerActionListener != null) {
                        outerActionListener.notify(one, two);
                    }
                    RxBus.getDefault().post(new RapidActionEvent(BaseDynamicLayout.this, one, two));
                }
            };
        }

        return actionListener;
    }

    // ================================= 事件交互 ===========================================

    private void checkChildVisibility() {
        // When already GONE, only the event is posted, since there is nothing left to hide.
        if (getVisibility() == View.GONE) {
            // 自身的visibility不更改
            RxBus.getDefault().post(new RapidVisibilityEvent(this));
            return;
        }

        boolean vis = true;
        // Only VISIBLE children count, so INVISIBLE children or no children at all make the
        // container hide itself. Hiding also removes this listener through the setVisibility
        // override.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                vis = false;
                break;
            }
        }

        if (vis) {
            RxBus.getDefault().post(new RapidVisibilityEvent(this));
            setVisibility(GONE);
        }
    }

    /**
     * True only when this container and at least one child are both VISIBLE.
     */
    public boolean hasVisibleChild() {
        if (getVisibility() == View.VISIBLE) {
            boolean vis = false;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    vis = true;
                    break;
                }
            }
            return vis;

        }
        return false;
    }


    // ==================================================================

    public void setScrollableHost(ScrollableHost host) {
        setScrollableHost(host, true);
    }

    /**
     * The flag only feeds isScrollable; the host itself goes to the scroll helper.
     */
    public void setScrollableHost(ScrollableHost host, boolean scrollableFlag) {
        scrollableHostFlag = scrollableFlag;
        scrollHelper.setScrollable(host);
    }

    protected Item getItem() {
        // The item is not stored separately; it is read back from the bound data map.
        return AdVariableBuilder.getValue(rapidData, "p-item_info", Item.class);
    }

    public String getTemplateId() {
        return AdTemplateUtils.getTemplateId(getItem());
    }

    protected String getChannelId() {
        // Missing entries default to "" and 0 for report calls.
        return AdVariableBuilder.getVar(rapidData, "p-channel_id", new Var("")).getString();
    }

    protected int getPosition() {
        return AdVariableBuilder.getVar(rapidData, "p-position", new Var(0)).getInt();
    }

    // ========================= 滚动相关 =======================================

    @Override
    public void markExposed() {
        exposed = true;
    }

    @Override
    public boolean isScrollable() {
        return scrollableHostFlag;
    }


    @Override
    public boolean needsAutoScroll() {
        // True only for video ads with auto-scroll requested that have not been exposed;
        // markExposed turns it off, and exposed is never reset to false.
        return AdTemplateUtils.isVideoAd(getItem()) && (needAutoScrollToExpose && !exposed);
    }

    @Override
    public void onScrollProgress(int hot, int totalHeight, float progress) {
    }

    @Override
    public View getTargetView() {
        return null;
    }

    public void dispatchScrollIdle() {
        scrollHelper.onIdle();
    }

    // ========================= LifeCycle ===========================================

    /**
     * 注册观察者，布局变化时检查child的可见性
     */
    private void registerLayoutListener() {
        // Registers at most one listener, and only while VISIBLE, since setVisibility(VISIBLE) may
        // be called repeatedly.
        if ((layoutListener == null) && (getVisibility() == View.VISIBLE)) {
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    checkChildVisibility();
                }
            };

            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    private void unregisterLayoutListener() {
        if (layoutListener == null) {
            return;
        }

        // removeOnGlobalLayoutListener exists from API 16; older platforms only have the
        // removeGlobalOnLayoutListener name.
        if (Build.VERSION.SDK_INT >= 16) {
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        } else {
            getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        // Cleared so that a later registerLayoutListener can add a listener again.
        layoutListener = null;
    }

    @Override
    public Subscription subscribe(RapidViewChild viewChild) {
        // A null child gets no Subscription and is not added.
        if (viewChild == null) {
            return null;
        }

        // A repeated subscribe keeps a single entry; isUnsubscribed reflects list membership, so
        // one unsubscribe ends all handles for that child.
        scrollSubscribers.addIfAbsent(viewChild);

        return new Subscription() {
            public void unsubscribe() {
                scrollSubscribers.remove(viewChild);
            }

            public boolean isUnsubscribed() {
                return !scrollSubscribers.contains(viewChild);
            }

        };
    }

    @Override
    public void setVisibility(int visibility) {
        // The superclass runs first, and every non-VISIBLE value, including INVISIBLE, removes the
        // layout listener.
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            registerLayoutListener();
        } else {
            unregisterLayoutListener();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        unregisterLayoutListener();
        super.onStartTemporaryDetach();
        // The template goes back to the RecycleBin during a temporary detach;
        // onFinishTemporaryDetach only re-registers the listener and does not obtain a template
        // again.
        releaseTemplateView();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        registerLayoutListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Item item = getItem();
        // After a detach has released the template with a RecycleBin present, isSameItem is false,
        // so a pooled view is obtained by the item's template id. It is then re-rendered with
        // forced refresh and no extData.
        if (!isSameItem(item) && bindTemplateView(item)) {
            renderWithData(item, null, true);
        }

        // Removing before adding keeps at most one copy of the focus listener on the observer
        // across repeated attaches.
        getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
        getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
        registerLayoutListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Listeners are removed before super so they come off the same observer they were added
        // to; the template is released afterwards.
        unregisterLayoutListener();
        getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
        super.onDetachedFromWindow();
        releaseTemplateView();
    }
}
