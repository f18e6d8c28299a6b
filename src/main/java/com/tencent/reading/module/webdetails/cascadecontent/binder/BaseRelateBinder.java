/*
 * Base class for binders that turn one related-list Item into a row view. bindView either inflates
 * getLayoutId() or reuses a recycled view, records the screen width, then calls the subclass's
 * initViews to find child views. bind needs bindView to have run first, because it uses
 * contentView. bind stores the position, item and total, sets the row click listener, and shows
 * the block view only on the last row. It then calls attachRapidView for exposure tracking and
 * finally the onPostBind hook. Tracking runs only when a subclass's createPresenter returns a
 * tracker and the recycler view implements ExposureBinder.
 */
package com.tencent.reading.module.webdetails.cascadecontent.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.rapidview.exposure.ExposureBinder;
import com.tencent.reading.rapidview.exposure.ViewVisibilityTracker;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.MobileUtil;

import java.util.List;

/**
 * Description: 相关新闻bottom新闻-绑定接口
 */
public abstract class BaseRelateBinder implements RelateBinder {
    /*context*/
    protected Context context;
    /*容器*/
    protected RecyclerView recyclerView;
    protected View contentView;

    /*背景变化的部分*/
    protected View itemBackgroundView;

    /*block view*/
    protected View blockView;

    /*布局的类型*/
    protected int type = -1;
    /**
     * Width recorded at bindView time; subclasses compare it in onPostBind to detect that the
     * screen width changed since then.
     */
    protected int screenWidth;

    protected Item item;
    protected int totalCount=0;

    public int position;

    protected ViewVisibilityTracker presenter;


    public BaseRelateBinder(Context context, int type) {
        this.context = context;
        this.type = type;
    }


    //==================================绑定视图操作=========================================//
    @Override
    public void bindView(View view) {
        // A null view means there is nothing to recycle, so the layout is inflated with no parent.
        if (view == null) {
            contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        } else {
            contentView = view;
        }
        screenWidth = MobileUtil.getScreenWidth();
        initViews();
    }

    @Override
    public void setRecyclerView(RecyclerView view) {
        this.recyclerView = view;
    }

    protected abstract void initViews();

    @Override
    public void bind(Item data, SimpleNewsDetail detail, int position, int totalCount, View.OnClickListener listener, List<Item> allDatas) {
        this.position = position;
        this.item = data;
        this.totalCount = totalCount;
        contentView.setOnClickListener(listener);
        updateBlockVisibility(position, totalCount);

        // Item, position and total are stored before this call, so tracker callbacks read the
        // values for the current bind.
        this.attachRapidView();  // 上报逻辑
        onPostBind();
    }

    @Override
    public View getView() {
        return contentView;
    }

    public int getType() {
        return type;
    }

    @Override
    public void release() {
        // contentView must be non-null here, so release is only valid after bindView.
        context = null;
        contentView.setOnClickListener(null);
    }

    protected void onPostBind(){

    }

    protected void updateBackground(Item tmpItem, int index, List<Item> items) {
        if (tmpItem == null) {
            return;
        }
        // The background is applied only when position is not 0; row 0 keeps the layout's own
        // background. For any other row, the subclass must have set itemBackgroundView.
        boolean isBlockLastItem=(this.position==0)?true:false;
        if(!isBlockLastItem){
            itemBackgroundView.setBackgroundResource(getBackgroundResId());
        }
    }

    protected int getBackgroundResId(){
        return MainBaseResources.DrawableRes.related_item_bg_normal_selector;
    }

    protected void updateBlockVisibility(int position, int total){
        if (blockView == null) {
            return;
        }
        // Example: with total 5, only position 4 shows the block and positions 0 to 3 hide it.
        // With total 0, no position matches.
        if (position == total - 1) {
            blockView.setVisibility(View.VISIBLE);
        } else {
            blockView.setVisibility(View.GONE);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * A tracker is bound and a check is scheduled on each bind, but only when the recycler view
     * also implements ExposureBinder.
     */
    protected void attachRapidView() {
        ViewVisibilityTracker presenter = createPresenter();
        if (presenter != null && contentView != null) {
            RecyclerView recyclerView = getRecyclerView();
            if (recyclerView != null && recyclerView instanceof ExposureBinder) {
                presenter.bind((ExposureBinder) recyclerView);
                presenter.scheduleCheck();
            }
        }
    }
    
    /**
     * Returning null turns off exposure tracking for subclasses that keep this default.
     */
    protected ViewVisibilityTracker createPresenter() {
        return null;
    }
}
