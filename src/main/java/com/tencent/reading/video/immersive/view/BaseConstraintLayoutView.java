/*
 * Base ConstraintLayout whose constructor runs a fixed setup sequence: subclasses build their
 * views, then attach listeners, then subscribe to events. An item can then be handed over through
 * bindItem.
 */
package com.tencent.reading.video.immersive.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.reading.model.pojo.Item;

public abstract class BaseConstraintLayoutView extends ConstraintLayout {

    public String channelId;

    public Item item;

    public BaseConstraintLayoutView(Context context) {
        this(context, null);
    }

    public BaseConstraintLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The three hooks run in this order from the base constructor, before the subclass constructor
     * body and its field initializers have run.
     */
    public BaseConstraintLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        bindListeners();
        subscribeEvents();
    }

    /**
     * 初始化view
     */
    public abstract void initViews();

    /**
     * 绑定点击事件，滑动事件等
     */
    public abstract void bindListeners();

    /**
     * 订阅RxBus
     */
    public abstract void subscribeEvents();

    /**
     * 绑定数据，子类按需重写
     */
    public void bindItem(Item item) {
        this.item = item;
    }

}
