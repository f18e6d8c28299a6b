/*
 * A ListView for chat history with a fixed, non-selectable header that asks for older messages
 * when the user pulls down at the top. dispatchTouchEvent records the Y of the last down and move
 * events. onScroll compares them and, if the gesture points downward and loading is armed,
 * notifies OnLoadDateListener once. setHeadViewAddMore re-arms loading and picks whether the
 * header shows.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class ChatListView extends ListView implements AbsListView.OnScrollListener {

    private static final String TAG = ChatListView.class.getSimpleName();

    private Context context;
    private ChatListHeadView headView;
    /**
     * Finger Y at the last ACTION_DOWN. Together with currentY it gives onScroll the direction of
     * the gesture.
     */
    private float downY;
    private float currentY;
    /**
     * Cleared after each load request and set again only by setHeadViewAddMore, so one pull fires
     * at most one request.
     */
    private boolean canLoadMore = true;
    private boolean headAddMore = false;

    public ChatListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatListView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        headView = new ChatListHeadView(this.context);
        this.setHeaderDividersEnabled(false);
        this.setFooterDividersEnabled(false);
        // The false argument makes the header unselectable in the list.
        this.addHeaderView(headView, null, false);
        setOnScrollListener(this);
    }

    /** Told when the list is pulled down at its top and older messages should load. */
    public interface OnLoadDateListener {
        void onLoadDate();
    }

    private OnLoadDateListener loadDateListener;
    public void setOnLoadDateListener(OnLoadDateListener loadDateListener) {
        this.loadDateListener = loadDateListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the coordinates are recorded; every event still goes to super unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = event.getY();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Needs the top row showing and some items below the visible window. For example, total
        // 20, first 0 and visible 8 give 12, so it passes. A list that fits on screen gives 0 and
        // never loads.
        if (firstVisibleItem == 0 && totalItemCount - firstVisibleItem - visibleItemCount != 0) {
            // currentY greater than downY means the finger moved down. headAddMore, set through
            // setHeadViewAddMore, must also be true.
            if ((currentY - downY > 0) && (this.getFirstVisiblePosition() == 0) && canLoadMore && headAddMore) {
                if (loadDateListener != null) {
                    loadDateListener.onLoadDate();
                }
                canLoadMore = false;
                // Resetting currentY to downY makes later scroll callbacks in the same gesture
                // fail the direction test until a new move event arrives.
                currentY = downY;
            }
        }
    }

    /**
     * Always re-arms loading. addMore false hides the header and also blocks further requests
     * through headAddMore.
     */
    public void setHeadViewAddMore(boolean addMore) {
        this.canLoadMore = true;
        this.headAddMore = addMore;
        if (addMore == false) {
            hideHeader();
        } else {
            showHeader();
        }
    }

    /**
     * Stays true while the header has not yet been pushed off with a negative top padding.
     */
    private Boolean headVisible = true;
    public void hideHeader() {
        if(headVisible){
            headVisible = headView.getMeasuredHeight() == 0;
            // A negative top padding equal to the measured height slides the header out of view.
            // Before the first measure the height is 0, so the header stays marked visible and a later call retries.
            headView.setPadding(0, headView.getMeasuredHeight()*(-1), 0, 0);
        }
    }
    public void showHeader() {
        if(!headVisible){
            headVisible = true;
            headView.setPadding(0, 0, 0, 0);
        }
    }

}
