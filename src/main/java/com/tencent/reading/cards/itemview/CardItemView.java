/*
 * Base for card views built in code on a ConstraintLayout. The constructor clones an empty
 * ConstraintSet, adds a top divider, and lets the subclass add its content through initTitleCard
 * or createContentView. It then calls onLayoutReady and initViews and applies the set once.
 * Subclasses write into the shared constraintSet and call applyTo themselves for later changes. A
 * subscription to RssSignalEvent is dropped on detach and renewed on attach; each event reloads
 * fontScale and re-runs onLayoutReady and refreshTheme.
 */
package com.tencent.reading.cards.itemview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tencent.lib.skin.core.SkinManager;
import com.tencent.reading.R;
import com.tencent.reading.rss.event.RssSignalEvent;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Item View 基类.
 */
public abstract class CardItemView extends ConstraintLayout implements Consumer {

    protected final SkinManager skinHelper = SkinManager.getInstance();

    protected Resources resources;
    /**
     * Shared by all subclass layout code; edits take effect only after applyTo(this).
     */
    protected ConstraintSet constraintSet;

    /**
     * 字体大小比例
     */
    protected float fontScale = 1.0f;

    protected int unusedStartMargin = 0;
    protected int unusedEndMargin = 0;

    /**
     * The rounded skin dimension margin, used as the left and right inset for dividers and
     * subclass content.
     */
    protected int horizontalPadding;

    protected int itemSpacing;

    /**
     * 分割线高度
     */
    protected int dividerHeight;

    /**
     * 分割线顶部距离
     */
    protected int dividerTop;

    /**
     * 上一次屏幕宽度
     */
    protected int lastScreenWidth;

    private Disposable rssSignalDisposable;

    public CardItemView(Context context) {
        this(context, null);
    }

    public CardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Subclass hooks run inside this constructor, before the subclass's own field initializers.
     * Subclass fields assigned in those hooks keep their values only if they have no initializer.
     */
    public CardItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setBackgroundResource(R.drawable.item_background);

        resources = getResources();

        // 水平方向左右间距
        horizontalPadding = Math.round(skinHelper.getDimension(R.dimen.margin));
        // Item之间间距
        itemSpacing = resources.getDimensionPixelOffset(R.dimen.item_spacing);

        constraintSet = new ConstraintSet();
        // Cloned before any child exists, so the set starts with no child constraints and push can
        // add to it.
        constraintSet.clone(this);

        push(true);

        // Title cards build through initTitleCard; every other subclass gets createContentView
        // called directly.
        if (this instanceof TitleCardItemView) {
            initTitleCard();
        } else {
            createContentView();
        }

        onLayoutReady();

        // Every RssSignalEvent from this point on reaches accept, including events that arrive
        // after construction, except while the view is detached from its window.
        rssSignalDisposable = EventBus.getInstance().toObservable(RssSignalEvent.class).subscribe(this);

        initViews();

        // A single applyTo after all hooks lays out every child added so far.
        constraintSet.applyTo(this);
    }

    protected int getItemPosition() {
        // Returns 0 when no position tag is set; a tag that is not an Integer throws on the cast.
        Object tag = getTag(R.id.tag_item_position);
        return tag != null ? (int) tag : 0;
    }

    protected int getScaledDimension(int id) {
        // Rounds the skin dimension to whole pixels; for example, 23.6 becomes 24.
        return Math.round(skinHelper.getDimension(id));
    }

    public abstract View createContentView();

    /**
     * 增加Divider
     */
    protected View push(boolean isTop) {
        // The top divider is pinned to the parent's top and the bottom one to its bottom. Both are
        // inset horizontalPadding on each side, with their height taken from divide_item_view.
        View dividerView = new View(getContext());
        dividerView.setBackgroundColor(skinHelper.getColor(R.color.background2_4_4));
        int viewId = isTop ? R.id.insert_banner_divider_id_top : R.id.insert_banner_divider_id_bottom;
        dividerView.setId(viewId);
        addView(dividerView);

        dividerHeight = getScaledDimension(R.dimen.divide_item_view);
        dividerTop = horizontalPadding;

        constraintSet.constrainWidth(viewId, ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainHeight(viewId, dividerHeight);
        constraintSet.connect(viewId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, horizontalPadding);
        constraintSet.connect(viewId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, horizontalPadding);
        if (isTop) {
            constraintSet.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        } else {
            constraintSet.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }

        return dividerView;
    }

    /**
     * 布局初始化完成
     */
    public void onLayoutReady() {

    }

    @Override
    public void accept(Object o) throws Exception {
        // The cast holds because both subscriptions are typed to RssSignalEvent.
        onThemeChanged((RssSignalEvent) o);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resubscribes only when no live subscription exists, so the first attach after
        // construction does not add a second one.
        if (rssSignalDisposable == null || rssSignalDisposable.isDisposed()) {
            rssSignalDisposable = EventBus.getInstance().toObservable(RssSignalEvent.class).subscribe(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rssSignalDisposable != null) {
            rssSignalDisposable.dispose();
        }
    }

    /**
     * 主题/字体变化
     */
    public void onThemeChanged(RssSignalEvent rssSignalEvent) throws Exception {
        // 主题+字体大小调整时重新加载字号比例
        fontScale = FontSizeSetting.getInstance().getTitleTextScale();

        // 字体变化时重新加载View
        onLayoutReady();

        // 主题变化时更新颜色
        refreshTheme();
    }

    /**
     * 初始化子View
     */
    protected void initViews() {

    }

    /**
     * 初始化带标题的卡片
     */
    public void initTitleCard() {

    }

    /**
     * 主题变化时刷新颜色
     */
    public void refreshTheme() {

    }

    /**
     * 上一次图片顶部间距
     */
    private int lastImageTopMargin;

    /**
     * 根据字号比例更新图片顶部间距
     */
    protected void updateImageTopMargin() {
        int bottomMargin;
        // Font scales above 1 use the DC36 pixel size, and 1 or less uses the rounded skin DC24.
        // For example, fontScale 1.15 picks DC36.
        if (Float.compare(fontScale, 1.0f) > 0) {
            bottomMargin = resources.getDimensionPixelSize(R.dimen.DC36);
        } else {
            bottomMargin = Math.round(skinHelper.getDimension(R.dimen.DC24));
        }

        // Skips the constraint write and layout pass when the margin is unchanged.
        // lastImageTopMargin starts at 0, so the first call applies unless the margin itself is 0.
        if (bottomMargin == lastImageTopMargin) {
            return;
        }

        // Ties the cover's top to title1's bottom, so this only has effect in subclasses that have
        // both ids.
        constraintSet.connect(R.id.cover_image, ConstraintSet.TOP, R.id.title1, ConstraintSet.BOTTOM, bottomMargin);
        constraintSet.applyTo(this);

        lastImageTopMargin = bottomMargin;
    }

}
