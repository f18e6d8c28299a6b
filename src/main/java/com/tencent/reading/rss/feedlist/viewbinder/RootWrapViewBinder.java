/*
 * Provides the outer ConstraintLayout for a feed card and attaches the next binder inside it,
 * reusing a layout from the communicator's view recycler when one is offered. It binds no data and
 * sets up no skin of its own; its work is done in attachToGroup. When the layout contains a
 * list_dislike view, a touch listener on the root turns taps near that view into clicks on it. A
 * touch counts as a tap only if consecutive events stayed within the system touch slop.
 */
package com.tencent.reading.rss.feedlist.viewbinder;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.rss.channels.viewpool.ViewRecycler;
import com.tencent.reading.rss.feedlist.binding.CardData;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;

public class RootWrapViewBinder<ItemData extends CardData<?>> extends BaseViewBinder<ItemData> {

    /**
     * Looked up after the root is set. It is null when the layout has no such view, and then no
     * touch listener is installed.
     */
    protected View listDislikeView;

    /**
     * Whether the latest move inside the dislike area stayed within touch slop. It is set on down
     * and checked on up.
     */
    private boolean lastInSlop = false;

    /**
     * A copy of the previous touch event, used as the reference point for the next move.
     */
    private MotionEvent lastEvent = null;

    public RootWrapViewBinder(Context context) {
        super(context);
    }

    @Override
    public void attachToGroup(ViewGroup parent) {
        ConstraintLayout view;
        // A recycled view is used only if it is a ConstraintLayout. Any other result, or a missing
        // recycler, leads to a fresh inflation.
        ViewRecycler viewRecycler = getCommunicator().tagProvider;
        if (viewRecycler != null) {
            View result = viewRecycler.obtainView(getLayoutId());
            if (result instanceof ConstraintLayout) {
                view = (ConstraintLayout) result;
            } else {
                view = inflateLayout(parent);
            }
        } else {
            view = inflateLayout(parent);
        }
        // The root has to be set before the next binder attaches into it and before the dislike
        // view is looked up in it.
        setRootView(view);
        getNextBinder().attachToGroup(view);
        prepareViews();
        bindListeners();
        listDislikeView = view.findViewById(MainBaseResources.Id2.list_dislike);

        if (listDislikeView != null) {
            setupTouchListener();
        }
    }

    private ConstraintLayout inflateLayout(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false, so the parent only supplies layout params and the view is not
        // added to it here.
        return (ConstraintLayout) inflater.inflate(getLayoutId(), parent, false);
    }

    /**
     * Nothing to look up or bind here; this binder only hosts the next binder's views.
     */
    @Override
    protected void findViews() {

    }

    @Override
    protected void bindData(ItemData data) {

    }

    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    public void setupSkin() {

    }

    @Override
    protected void initSkinHooks() {

    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layout2.layout_root_wrap_view_binder;
    }

    private void setupTouchListener() {

        // The slop is read once when the listener is created and reused for every event.
        final int mTouchSlop = ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop();
        if (getRootView() != null) {
            getRootView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (listDislikeView != null) {
                        // The hit area is the dislike view's on-screen rectangle grown by 10 dp on
                        // each side, because a negative inset enlarges the rectangle. It is tested
                        // against raw screen coordinates.
                        Rect itemViewRect = new Rect();
                        listDislikeView.getGlobalVisibleRect(itemViewRect);
                        itemViewRect.inset(MobileUtil.dp2px(10) * -1, MobileUtil.dp2px(10) * -1);
                        if (itemViewRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            // An up inside the area triggers a click only if the preceding moves
                            // stayed within slop.
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                if (lastInSlop)
                                    listDislikeView.performClick();
                            }
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                lastInSlop = true;
                            } else if (event.getAction() == MotionEvent.ACTION_MOVE && lastEvent != null) {
                                float lx = lastEvent.getX();
                                float ly = lastEvent.getY();
                                float x = event.getX();
                                float y = event.getY();
                                if (Math.abs(x - lx) < mTouchSlop && Math.abs(y - ly) < mTouchSlop) {
                                    lastInSlop = true;
                                } else {
                                    lastInSlop = false;
                                }
                            }
                            // MotionEvent.obtain stores a copy, because the event passed to the
                            // callback may be reused afterwards.
                            lastEvent = MotionEvent.obtain(event);
                            return true;
                        }
                    }
                    // Outside the area the event is still remembered but not consumed, so other
                    // handling of it continues.
                    lastEvent = MotionEvent.obtain(event);
                    return false;
                }
            });
        }
    }

}
