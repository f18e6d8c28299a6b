/*
 * Turns touches on three channel grids (main, recent, hot) into either plain taps and long presses
 * or a small drag state machine. Each grid's DragTouchListener checks its lock rule: when unlocked
 * it handles taps itself and a one-second hold calls transferToEditMode(true); when locked it
 * forwards events to currentHandler. The states run idle, long press, move in the main grid, or
 * idle, drop in the others, and end in a no-op state that only cancelDrag leaves. A floating copy
 * of the touched cell follows the finger, and results go to the registered listeners.
 */
package com.tencent.reading.rss.channels.custom;

import android.graphics.Point;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.ui.ChannelPreViewActivity;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.MathUtils;

/**
 * 频道增删排序的拖拽操作调度器
 */
public class DragDropController {

    /**
     * Offset added to every floating-view position; only setFloatingLabel sets it, so that call
     * must come before positionFloatingView or this is still null.
     */
    private Point touchPoint;
    public ChannelListener channelListener;
    public GridDragListener gridListener;
    /** 拖动的频道悬浮在这层显示 */
    public ContainerProvider floatingHost;

    /**
     * One instance of each state, created once and reused; each keeps its own channel, source view
     * and start point, which transitionTo hands on to the next state.
     */
    DropHandler dropHandler;
    NoopDropHandler noopHandler;
    MoveDragHandler moveHandler;
    LongPressDragHandler longPressHandler;
    IdleDragHandler idleHandler;
    /**
     * The state that receives every forwarded touch; it starts as idleHandler.
     */
    DragHandler currentHandler;
    public DragDropGridView mainGrid;
    public DragDropGridView recentGrid;
    public DragDropGridView hotGrid;

    public DragDropController(DragDropGridView main, DragDropGridView recent, DragDropGridView hot) {
        this.mainGrid = main;
        this.recentGrid = recent;
        this.hotGrid = hot;
        // The handlers must exist before any listener can forward a touch to currentHandler.
        initHandlers();
        // In edit mode the main grid's touches go to the drag states; outside it the listener's
        // own tap and long-press logic runs.
        mainGrid.setOnTouchListener(new DragTouchListener(mainGrid) {
            @Override
            boolean isDragLocked() {
                return activity.inEditMode;
            }
        });
        // The recent and hot grids forward to the drag states whenever the activity's
        // intelligentState is anything but 1.
        recentGrid.setOnTouchListener(new DragTouchListener(recentGrid) {
            @Override
            boolean isDragLocked() {
                return activity.intelligentState != 1;
            }
        });
        hotGrid.setOnTouchListener(new DragTouchListener(hotGrid) {
            @Override
            boolean isDragLocked() {
                return activity.intelligentState != 1;
            }
        });
    }

    private void initHandlers() {
        idleHandler = new IdleDragHandler();
        moveHandler = new MoveDragHandler();
        longPressHandler = new LongPressDragHandler();
        noopHandler = new NoopDropHandler();
        dropHandler = new DropHandler();

        currentHandler = idleHandler;
    }

    public ViewGroup getFloatingView() {
        return floatingHost.getContainer();
    }

    /**
     * Resets to idle from any state, which hides the floating view and clears the source grid; it
     * is the only way out of noopHandler after a finished tap or drag.
     */
    public void cancelDrag() {
        currentHandler.transitionTo(0, 0, idleHandler);
    }

    /**
     * Called once when the move state begins, not on each move; does nothing without a
     * GridDragListener.
     */
    public void dispatchDragMove(int x, int y) {
        if (gridListener == null) {
            return;
        }
        gridListener.onDragMoved(x, y);
    }

    /**
     * Places the floating view from a touch point in the source grid's coordinates, shifted by
     * touchPoint and pulled back by half a cell. Example: touchPoint (20, 300), cell 100 by 60,
     * touch (150, 80) gives x = 150 + 20 - 50 = 120 and y = 80 + 300 - 30 = 350.
     */
    public void positionFloatingView(int x, int y, DragDropGridView srcGrid) {
        y += touchPoint.y - (srcGrid.getChildHeight() / 2);
        x += touchPoint.x - (srcGrid.getChildWidth() / 2);
        ViewGroup floatingView = getFloatingView();
        floatingView.setX(x);
        floatingView.setY(y);
    }

    public void dispatchChannel(Channel channel) {
        if (channelListener == null) {
            return;
        }
        channelListener.onChannelSelected(channel);
    }

    /**
     * isDropped is true when the drag was released more than one cell height below the main grid's
     * bottom edge.
     */
    public void dispatchChannelMove(Channel channel, int position, boolean isDropped) {
        if (gridListener == null) {
            return;
        }
        gridListener.onChannelMoved(channel, position, isDropped);
    }

    public void dispatchChannelDrop(DragDropGridView grid, Channel channel) {
        if (channelListener == null) {
            return;
        }
        channelListener.onChannelDropped(grid, channel);
    }

    /**
     * Prepares the floating view for a new gesture: fills in the label, shows the icon only for
     * located channels, clears any translation, records touchPoint from srcGrid and sizes the view
     * to one cell plus ChannelAdapter.itemSpacing.
     */
    public void setFloatingLabel(boolean located, String channelName, DragDropGridView srcGrid) {
        ViewGroup floatingView = getFloatingView();
        View iconView = null;
        TextView labelView = null;

        // 初始化标签图标和文字
        Object tagObj = floatingView.getTag(2131363373);
        // The views found are cached as tags keyed by their own ids, so only the first call on a
        // floating view searches the hierarchy.
        if (tagObj != null && tagObj instanceof ImageView) {
            iconView = (View) tagObj;
        } else {
            iconView = floatingView.findViewById(2131363373);
        }
        tagObj = floatingView.getTag(2131363504);
        if (tagObj != null && tagObj instanceof TextView) {
            labelView = (TextView) tagObj;
        } else {
            labelView = (TextView) floatingView.findViewById(2131363504);
        }
        labelView.setText(channelName);
        iconView.setVisibility(located ? View.VISIBLE : View.GONE);
        floatingView.setTag(2131363373, iconView);
        floatingView.setTag(2131363504, labelView);

        floatingView.setTranslationX(0);
        floatingView.setTranslationY(0);
        // Must run before positionFloatingView, which reads touchPoint.
        touchPoint = DeviceUtils2.getViewPosition(srcGrid);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) floatingView.getLayoutParams();
        lp.height = srcGrid.getChildHeight() + ChannelAdapter.itemSpacing;
        lp.width = srcGrid.getChildWidth() + ChannelAdapter.itemSpacing;
        floatingView.setLayoutParams(lp);
        floatingView.bringToFront();
    }

    /** 原状态, 未触发任何拖动 */
    private class IdleDragHandler extends DragHandler {

        /**
         * Default channels can never be dragged, and a null hit counts as not draggable.
         */
        private boolean isDraggable(Channel channel) {
            return channel != null && !channel.isDefault();
        }

        @Override
        public void begin(int x, int y, Channel channel, View view) {
            // Passes null for the view, so sourceView is cleared and dispatchTouch accepts the
            // next event from any grid.
            super.begin(x, y, channel, null);
            // Hides the floating view left over from the previous gesture and restores its
            // opacity.
            ViewGroup floatingView = getFloatingView();
            floatingView.setTranslationX(0);
            floatingView.setTranslationX(0);
            floatingView.setAlpha(1);
            floatingView.setVisibility(View.GONE);
        }

        @Override
        public boolean handleDragEvent(int x, int y, int event, DragDropGridView grid) {
            // The main grid starts a long-press wait only for draggable channels; the other grids
            // start the tap state for any channel hit.
            if (grid == mainGrid) {
                switch (event) {
                    case MotionEvent.ACTION_DOWN:
                        dragChannel = (Channel) mainGrid.getItemAt(x, y);
                        if (isDraggable(dragChannel)) {
                            sourceView = grid;
                            transitionTo(x, y, longPressHandler);
                            return true;
                        } else {
                            // Re-entering idle hides the floating view again.
                            transitionTo(x, y, idleHandler);
                            return false;
                        }
                    default:
                        transitionTo(x, y, idleHandler);
                        return false;
                }
            } else {
                switch (event) {
                    case MotionEvent.ACTION_DOWN:
                        dragChannel = (Channel) grid.getItemAt(x, y);
                        if (dragChannel != null) {
                            sourceView = grid;
                            transitionTo(x, y, dropHandler);
                            return true;
                        } else {
                            // Unlike the main grid, a miss here returns without re-entering idle.
                            return false;
                        }
                    default:
                        transitionTo(x, y, idleHandler);
                        return false;
                }
            }
        }
    }

    /** 长按处理 */
    private class LongPressDragHandler extends DragHandler {
        /**
         * Fires after 200 ms if the finger has stayed within slop; it vibrates and enters the move
         * state at the original down point.
         */
        private Runnable pendingLongPress = new Runnable() {

            @Override
            public void run() {
                mainGrid.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                transitionTo(startX, startY, moveHandler);
            }
        };

        @Override
        public void begin(int x, int y, Channel channel, View view) {
            super.begin(x, y, channel, view);
            // dragChannel comes from idle and is non-null, because only draggable channels reach
            // this state.
            setFloatingLabel(channel.isLocated(), channel.getChannelName(), mainGrid);
            positionFloatingView(x, y, mainGrid);
            // A move beyond slop, a cancel or an up each removes this callback, so the move state
            // is entered only by a held press.
            MainThreadHandler.getInstance().postDelayed(pendingLongPress, 200);
        }

        @Override
        public boolean handleDragEvent(int x, int y, int event, DragDropGridView grid) {
            switch (event) {
                case MotionEvent.ACTION_MOVE:
                    // Within slop the wait goes on; beyond it, execution falls through to the
                    // cancel case and drops back to idle. Example: start (100, 100), now (106,
                    // 108) is a distance of 10, so with a slop above 10 the wait continues.
                    if (MathUtils.hypot(startX - x, startY - y) < DeviceUtils2.getTouchSlop()) {
                        return false;
                    }

                case MotionEvent.ACTION_CANCEL:
                    MainThreadHandler.getInstance().removeCallbacks(pendingLongPress);
                    transitionTo(x, y, idleHandler);
                    break;

                case MotionEvent.ACTION_UP:
                    // A release before 200 ms is a tap: the floating view is hidden, the channel
                    // goes to onChannelSelected and the states park in noopHandler.
                    getFloatingView().setVisibility(View.INVISIBLE);
                    MainThreadHandler.getInstance().removeCallbacks(pendingLongPress);
                    mainGrid.playSoundEffect(SoundEffectConstants.CLICK);
                    dispatchChannel(dragChannel);
                    transitionTo(x, y, noopHandler);
                    break;
            }
            return false;
        }
    }

    /** 在主频道列表中拖动排序 */
    private class MoveDragHandler extends DragHandler {

        @Override
        public void begin(int x, int y, Channel channel, View view) {
            super.begin(x, y, channel, view);
            dispatchDragMove(x, y);
            updateFloatingPosition(x, y);
        }

        private void updateFloatingPosition(int x, int y) {
            getFloatingView().setVisibility(View.VISIBLE);
            positionFloatingView(x, y, mainGrid);
            // moveDragItem is called only on entry; later moves go through onDragMove.
            mainGrid.moveDragItem(x, y);
        }

        @Override
        public boolean handleDragEvent(int x, int y, int event, DragDropGridView grid) {
            switch (event) {
                case MotionEvent.ACTION_MOVE:
                    positionFloatingView(x, y, mainGrid);
                    mainGrid.onDragMove(x, y);
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // finishDrag gives the target index; any value outside 0 to childCount - 1 is
                    // not reported, but the state still ends.
                    int position = mainGrid.finishDrag(x, y);
                    // 只有落点位置有效时才回调
                    if (position >= 0 && position < mainGrid.getChildCount()) {
                        // y is relative to the main grid. Example: height 400 and cell height 60
                        // put the limit at 460, so y = 470 counts as a drop and y = 450 does not.
                        boolean isDrop = y > (mainGrid.getHeight() + mainGrid.getChildHeight());
                        dispatchChannelMove(dragChannel, position, isDrop);
                    }
                    transitionTo(x, y, noopHandler);
                    break;
            }
            // Always returns true, so the grid's own onTouchEvent is skipped for the whole drag.
            return true;
        }
    }

    /** 拖动结束后的状态, 不处理任何事件 */
    private class NoopDropHandler extends DragHandler {

        @Override
        public boolean handleDragEvent(int x, int y, int event, DragDropGridView grid) {
            // Ignores everything, so the rest of a finished gesture changes nothing until
            // cancelDrag.
            return false;
        }
    }

    /** 其他频道列表中的点选处理 */
    private class DropHandler extends DragHandler {

        @Override
        public boolean handleDragEvent(int x, int y, int event, DragDropGridView grid) {
            // The default branch is written first but matches only events without their own case,
            // such as ACTION_DOWN, which resets to idle.
            switch (event) {
                default:
                    transitionTo(0, 0, idleHandler);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Same slop rule as the long-press state: moving past it falls through to
                    // cancel and returns to idle.
                    if (MathUtils.hypot(startX - x, startY - y) < DeviceUtils2.getTouchSlop()) {
                        return false;
                    }

                case MotionEvent.ACTION_CANCEL:
                    transitionTo(x, y, idleHandler);
                    break;

                case MotionEvent.ACTION_UP:
                    // The floating label is set up only on release, from the tapped grid, and
                    // placed at the down point rather than the release point.
                    setFloatingLabel(dragChannel.isLocated(), dragChannel.getChannelName(), grid);
                    positionFloatingView(startX, startY, grid);
                    grid.playSoundEffect(SoundEffectConstants.CLICK);
                    // Hands the tapped grid to the listener along with the channel.
                    dispatchChannelDrop(grid, dragChannel);
                    transitionTo(x, y, noopHandler);
                    return true;
            }
            return false;
        }
    }

    /** 状态抽象基类 */
    private abstract class DragHandler {

        protected Channel dragChannel;
        protected View sourceView;
        protected int startX;
        protected int startY;

        /** 切换状态 */
        public void transitionTo(int x, int y, DragHandler handler) {
            // currentHandler is switched before begin runs, and the new state receives this
            // state's channel and source view; this is how both carry across each transition.
            currentHandler = handler;
            handler.begin(x, y, dragChannel, sourceView);
        }

        /** 开始 */
        public void begin(int x, int y, Channel channel, View view) {
            startX = x;
            startY = y;
            dragChannel = channel;
            sourceView = view;
        }

        /** 事件分发 */
        public abstract boolean handleDragEvent(int x,
                                                int y,
                                                int event,
                                                DragDropGridView grid);

        /** 只把事件分发给拖动来源的列表 */
        public boolean dispatchTouch(MotionEvent event, View view) {

            // A null sourceView, as in idle, accepts events from any grid; otherwise events from
            // other grids return false unhandled. The view is cast to DragDropGridView, so it must
            // be one.
            if (sourceView == null || sourceView == view) {
                return handleDragEvent((int) event.getX(), (int) event.getY(),
                        event.getAction(), (DragDropGridView) view);
            }
            return false;
        }
    }

    class DragTouchListener implements View.OnTouchListener {

        /**
         * Set when the one-second hold fires, so the up that follows is not taken as a tap.
         */
        public boolean longPressTriggered;
        MenuSettingActivity activity;
        private Channel touchedChannel;
        private int touchSlop;
        private float downX;
        private float downY;
        public DragDropGridView gridView;

        public DragTouchListener(DragDropGridView grid) {
            // The grid's context must be a MenuSettingActivity, or this cast throws
            // ClassCastException.
            this.activity = (MenuSettingActivity) (gridView = grid).getContext();
            touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        }

        /**
         * Checks each axis separately against the slop, unlike the straight-line distance the drag
         * states use. Example: with slop 16, a move of (10, 15) stays within and (17, 0) does not.
         */
        private boolean isWithinTouchSlop(float x1, float x2, float y1, float y2) {
            float xDis = Math.abs(x1 - x2);
            float yDis = Math.abs(y1 - y2);
            if (xDis > touchSlop || yDis > touchSlop) {
                return false;
            }
            return true;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Locked grids skip the tap logic and forward to the current state with this
            // listener's grid, whatever view was passed in.
            if (isDragLocked()) {
                return currentHandler.dispatchTouch(event, gridView);
            }

            boolean shouldConsume = false;
            float currentX;
            float currentY;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    touchedChannel = (Channel) gridView.getItemAt((int) event.getX(), (int) event.getY());
                    // Holding for 1000 ms without leaving slop runs longPressRunnable.
                    MainThreadHandler.getInstance().postDelayed(longPressRunnable, 1000);
                    longPressTriggered = false;
                    // Consuming the down is what keeps the rest of the gesture coming to this
                    // listener.
                    shouldConsume = true;
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_MOVE:
                    currentX = event.getX();
                    currentY = event.getY();
                    // 仍在滑动阈值内时保留长按回调
                    if (event.getAction() == MotionEvent.ACTION_MOVE
                            && isWithinTouchSlop(downX, currentX, downY, currentY)) {
                        return false;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    currentX = event.getX();
                    currentY = event.getY();
                    // A tap needs an up within slop of the down, a channel under the down point
                    // and no long press having fired.
                    if (isWithinTouchSlop(downX, currentX, downY, currentY)
                            && touchedChannel != null && !longPressTriggered) {
                        // A channel already in the selection is removed from it, and any other
                        // opens its preview; either way the activity then quits.
                        if (ChannelsDatasManager.getInstance().getSelectChannels().contains(touchedChannel)) {
                            ChannelsDatasManager.getInstance().removeFromSelection(touchedChannel, true);
                        } else {
                            ChannelPreViewActivity.startActivity(activity, touchedChannel.getServerId());
                        }
                        activity.quitActivity();

                        String area;
                        // The report area names the grid that was tapped.
                        if (gridView == recentGrid) {
                            area = "recent_delete";
                        } else if (gridView == hotGrid) {
                            area = "hot_channel";
                        } else {
                            area = "my_channel";
                        }
                        UserActionReporter.create()
                                .setArea(area)
                                .setRef(ParamsFactory.createParams100202())
                                .setElementInfo(ElementInfoFactory.channelElement(touchedChannel.getServerId(), ""))
                                .report();
                        shouldConsume = true;
                    }
                default:
                    break;
            }
            // Every MOVE, CANCEL or UP that reaches here cancels the pending long press. A MOVE
            // inside slop returned earlier and keeps it.
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    MainThreadHandler.getInstance().removeCallbacks(longPressRunnable);
            }
            return shouldConsume;
        }

        Runnable longPressRunnable = new Runnable() {
            @Override
            public void run() {
                longPressTriggered = true;
                gridView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                // Switching to edit mode changes isDragLocked for the main grid, so its later
                // touches go to the drag states.
                activity.transferToEditMode(true);
            }
        };

        /**
         * Base rule when no override is given; each of the three listeners built in the
         * constructor overrides it.
         */
        boolean isDragLocked() {
            return false;
        }
    }

    /**
     * onChannelDropped fires on a tap release in a non-main grid while it is locked;
     * onChannelSelected fires on a short tap in the main grid in edit mode.
     */
    public interface ChannelListener {
        void onChannelDropped(DragDropGridView grid, Channel channel);
        void onChannelSelected(Channel channel);
    }

    /**
     * onChannelMoved fires once when a main-grid drag is released on a valid index; onDragMoved
     * fires once when the drag starts.
     */
    public interface GridDragListener {
        void onChannelMoved(Channel channel, int position, boolean isDropped);
        void onDragMoved(int x, int y);
    }
}
