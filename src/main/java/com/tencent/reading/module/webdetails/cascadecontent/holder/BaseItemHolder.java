/*
 * Base for the detail-page list row holders. attachView takes the given row view or inflates the
 * subclass layout, records the screen short side, then calls initViews so the subclass can find
 * its child views. bind stores the item, position and count, sets the click listener and divider,
 * starts a visibility check and calls the theme hook. Subclasses set backgroundView and
 * dividerView in initViews so the shared divider and background helpers can use them. attachView
 * must run before bind, because bind calls methods on itemView.
 */
package com.tencent.reading.module.webdetails.cascadecontent.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.rapidview.visibility.ViewVisibilityTracker;
import com.tencent.reading.rapidview.visibility.VisibilityScheduler;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.DeviceUtils2;

import java.util.List;

public abstract class BaseItemHolder implements ItemHolderContract {
    protected Context context;
    public View itemView;
    public int position;
    public Item item;
    public RecyclerView recyclerView;
    protected int viewType = -1;
    protected int totalCount;
    /**
     * Screen short side at the time the row was last laid out; subclasses compare it with the
     * current value in onThemeChanged and re-size only when it differs.
     */
    protected int skinVersion;
    protected View backgroundView;
    protected View dividerView;
    protected ViewVisibilityTracker rapidHandler;

    public BaseItemHolder(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public void attachView(View view) {
        this.itemView = view != null ? view : LayoutInflater.from(context).inflate(getLayoutId(), null);
        skinVersion = DeviceUtils2.getScreenShortSide();
        initViews();
    }

    /**
     * Returns null by default, so bindRapidView does nothing unless a subclass supplies a tracker.
     */
    protected ViewVisibilityTracker getRapidHandler() {
        return null;
    }

    protected abstract void initViews();

    @Override
    public void bind(Item item, SimpleNewsDetail newsDetail, int position, int totalCount, View.OnClickListener itemClickListener, List<Item> data) {
        this.position = position;
        this.item = item;
        this.totalCount = totalCount;
        itemView.setOnClickListener(itemClickListener);
        // Runs after position and totalCount are stored, and before onThemeChanged, so subclass
        // hooks see the new values.
        updateDividerVisibility(position, totalCount);
        bindRapidView();
        onThemeChanged();
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public int getViewType() {
        return viewType;
    }

    protected void onThemeChanged() {

    }

    protected void updateDividerVisibility(int position, int totalCount) {
        if (dividerView == null) {
            return;
        }
        // Only the last row shows its divider: with totalCount 5, position 4 is VISIBLE and
        // positions 0 to 3 are GONE; with totalCount 0, no position matches.
        dividerView.setVisibility(position == totalCount - 1 ? View.VISIBLE : View.GONE);
    }

    protected void updateBackground(Item item, int position, List<Item> data) {
        if (item == null) {
            return;
        }
        // the first item keeps the background from its layout
        boolean isFirstData = (this.position == 0);
        if (!isFirstData) {
            backgroundView.setBackgroundResource(getBackgroundRes());
        }
    }

    protected int getBackgroundRes() {
        return R.drawable.bg_recy_bottom_round_select;
    }

    @Override
    public void recycle() {
        // Needs an attached itemView; after this, context is null, so attachView cannot inflate
        // again without a new context.
        context = null;
        itemView.setOnClickListener(null);
    }

    protected void bindRapidView() {
        ViewVisibilityTracker rapidHandler = getRapidHandler();
        if (rapidHandler == null || itemView == null || recyclerView == null) {
            return;
        }

        // A tracker is connected only when the list implements VisibilityScheduler; otherwise no
        // visibility check is posted.
        if (recyclerView instanceof VisibilityScheduler) {
            rapidHandler.setScheduler((VisibilityScheduler) recyclerView);
            rapidHandler.postVisibilityCheck();
        }
    }
}
