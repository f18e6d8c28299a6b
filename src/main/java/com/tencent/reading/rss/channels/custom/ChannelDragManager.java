/*
 * Turns touches on three channel grids into taps, previews, picks and drag-to-reorder gestures,
 * and draws a floating "ball" view in a container supplied by ContainerProvider. Each grid gets
 * its own DragTouchListener. When that grid's drag mode is off, the listener handles taps and a
 * 1000 ms long press itself. When drag mode is on, every event goes to one state machine held in
 * currentState and shared by all three grids. Pick waits for a down, Press and Drop tell a tap
 * from a drag, Move follows the finger, and Idle ignores everything until resetDragState restores
 * Pick. Results leave through the two optional listener interfaces.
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

import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.ui.ChannelPreViewActivity;
import com.tencent.reading.utils.MathUtils;
import com.tencent.reading.utils.MobileUtil;

public class ChannelDragManager {
    private DragDropGridView myChannelGrid;
    private DragDropGridView recentGrid;
    private DragDropGridView hotGrid;
    // 拖拽所在列表的位置
    private Point touchOffset;
    // 拖拽球的容器
    private ContainerProvider containerProvider;
    // 拖拽状态
    DragState currentState;
    /**
     * The five state objects are created once in initStates and reused for every gesture;
     * currentState points at the one now receiving events.
     */
    PickState defaultState;
    MoveState moveState;
    PressState pressState;
    IdleState idleState;
    DropState dropState;
    // 监听器
    private ChannelActionListener channelListener;
    private DropListener dropListener;

    // 监听动作
    public interface ChannelActionListener {

        public void onChannelPicked(DragDropGridView sourceView, Channel channel);

        public void onChannelTapped(Channel channel);
    }

    // 拖拽监听器，拖拽时回调
    public interface DropListener {

        /**
         * 开始拖拽channel时
         * @param x 捡的位置
         * @param y 捡的位置
         */
        public void onDragMoved(int x, int y);

        /**
         * 当拖拽后放下的channel
         * @param channel 拖拽的channel
         * @param position 拖拽落下的位置
         */
        public void onChannelDropped(Channel channel, int position, boolean dropOutSide);
    }

    public ChannelDragManager(DragDropGridView myChannelGridView, DragDropGridView recentGridView, DragDropGridView
            hotGridView) {
        myChannelGrid = myChannelGridView;
        recentGrid = recentGridView;
        hotGrid = hotGridView;
        // The states are built before the listeners are installed, so currentState is already set
        // when the first touch arrives.
        initStates();
        // The my-channel grid uses the state machine only while the activity is in edit mode. The
        // recent and hot grids use it whenever pushState is not 1, and there a tap becomes a pick
        // rather than a preview.
        myChannelGrid.setOnTouchListener(new DragTouchListener(myChannelGrid) {
            @Override
            boolean isDragEnabled() {
                return activity.editMode;
            }
        });
        recentGrid.setOnTouchListener(new DragTouchListener(recentGrid) {
            @Override
            boolean isDragEnabled() {
                return activity.pushState != 1;
            }
        });

        hotGrid.setOnTouchListener(new DragTouchListener(hotGrid) {
            @Override
            boolean isDragEnabled() {
                return activity.pushState != 1;
            }
        });
    }

    /**
     * Must be set before resetDragState is called or a drag begins, because every state entry and
     * drag-view helper calls getDragContainer without a null check.
     */
    public void setContainerProvider(ContainerProvider containerProvider) {
        this.containerProvider = containerProvider;
    }

    public void setChannelListener(ChannelActionListener channelListener) {
        this.channelListener = channelListener;
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    /**
     * Forces PickState back in from any state and hides the floating view. This is the only way
     * out of IdleState. PickState clears the touched view, so the next down is accepted on any
     * grid.
     */
    public void resetDragState() {
        currentState.switchState(0, 0, defaultState);
    }

    private ViewGroup getDragContainer() {
        return containerProvider.getContainer();
    }

    private void initStates() {
        defaultState = new PickState();
        moveState = new MoveState();
        pressState = new PressState();
        idleState = new IdleState();
        dropState = new DropState();
        currentState = defaultState;
    }

    // 移动球到指定位置
    private void positionDragView(int x, int y, DragDropGridView view) {

        // Turns a grid-relative touch into container coordinates and centres the view on the
        // finger. For example, touch x 150, grid left 20 and child width 100 give 150 + 20 - 50 =
        // 120. touchOffset is set by prepareDragView, which therefore has to run first.
        x = x + touchOffset.x - view.getChildWidth() / 2;
        y = y + touchOffset.y - view.getChildHeight() / 2;
        final ViewGroup dragView = getDragContainer();
        dragView.setX(x);
        dragView.setY(y);
    }

    // 更新被拖拽球的文字和图片
    private void prepareDragView(boolean located, String title, DragDropGridView view) {

        final ViewGroup dragView = getDragContainer();

        View mLocationIcon;
        // Both child views are cached as tags on the container, so later drags reuse them instead
        // of searching with findViewById again.
        final Object tagView1 = dragView.getTag(R.id.location_icon);
        TextView mMenuButtonText;
        Object tagView2 = dragView.getTag(R.id.menu_button_txt);

        if (tagView2 != null && tagView2 instanceof TextView) {
            mMenuButtonText = (TextView) tagView2;
        } else {
            mMenuButtonText = (TextView) dragView.findViewById(R.id.menu_button_txt);
        }

        if (tagView1 != null && tagView1 instanceof ImageView) {
            mLocationIcon = (ImageView) tagView1;
        } else {
            mLocationIcon = dragView.findViewById(R.id.location_icon);
        }
        mMenuButtonText.setText(title);
        mLocationIcon.setVisibility(located ? View.VISIBLE : View.GONE);
        dragView.setTag(R.id.location_icon, mLocationIcon);
        dragView.setTag(R.id.menu_button_txt, mMenuButtonText);

        // 重置
        dragView.setTranslationX(0);
        dragView.setTranslationY(0);
        // touchOffset is recomputed from the grid passed in, so each drag is placed relative to
        // its own source grid.
        touchOffset = MobileUtil.getViewLocation(view);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dragView.getLayoutParams();
        // The view is made buttonMarginTop larger than a grid child in both directions. A 100x60
        // child with a margin of 10 gives 110x70.
        params.height = view.getChildHeight() + MenuChannelAdapter.buttonMarginTop;
        params.width = view.getChildWidth() + MenuChannelAdapter.buttonMarginTop;
        dragView.setLayoutParams(params);
        // Raised within its parent so it draws over sibling views while it moves.
        dragView.bringToFront();
    }

    /**
     * Both listeners are optional, and each notify helper does nothing while its listener is
     * unset.
     */
    private void notifyDragMoved(int x, int y) {
        if (dropListener == null) {
            return;
        }
        // onDragMoved is fired only from MoveState.onEnter: once per drag, not on every move
        // event.
        dropListener.onDragMoved(x, y);
    }

    private void notifyChannelDropped(Channel channel, int position, boolean dropOutSide) {
        if (dropListener == null) {
            return;
        }
        dropListener.onChannelDropped(channel, position, dropOutSide);
    }


    private void notifyChannelPicked(DragDropGridView gridView, Channel channel) {
        if (channelListener == null) {
            return;
        }
        channelListener.onChannelPicked(gridView, channel);
    }


    private void notifyChannelTapped(Channel channel) {
        if (channelListener == null) {
            return;
        }
        channelListener.onChannelTapped(channel);
    }

    /**
     * 管理长按后拖拽后的动作
     *
     */
    class DragTouchListener implements View.OnTouchListener {

        /**
         * The channel under the finger at ACTION_DOWN. It is null when the down lands between
         * items, and then the up does nothing.
         */
        private Channel pressedChannel;
        private float downX;
        private float downY;
        private int touchSlop;
        MenuSettingActivity activity;
        private DragDropGridView gridView;
        /**
         * Set by longPressRunnable, so an up after a long press does not also count as a tap.
         */
        private boolean longPressFired = false;

        /**
         * Fires 1000 ms after a down unless the finger leaves the slop, lifts or is cancelled. It
         * switches the activity into edit mode, after which the my-channel grid's isDragEnabled
         * returns true.
         */
        Runnable longPressRunnable = new Runnable() {
            @Override
            public void run() {
                longPressFired = true;
                gridView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                activity.transferToEditMode(true);
            }
        };

        public DragTouchListener(DragDropGridView gridView) {
            this.gridView = gridView;
            // The grid's context is cast to MenuSettingActivity, so these grids work only inside
            // that activity.
            activity = (MenuSettingActivity) gridView.getContext();
            touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Checked on every event, so a mode change in the middle of a gesture sends the
            // remaining events to the state machine.
            if (isDragEnabled()) {
                return currentState.dispatchTouch(event, gridView);
            }
            // 非拖拽模式下处理点击和长按
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    pressedChannel = (Channel) gridView.getChannelAt((int) event.getX(), (int) event.getY());
                    TaskExecutor.getInstance().postDelayed(longPressRunnable, 1000);
                    longPressFired = false;
                    // Consuming the down keeps the move and up events of the same gesture coming
                    // to this listener.
                    return true;
                case MotionEvent.ACTION_UP:
                    float upX = event.getX();
                    float upY = event.getY();
                    // A tap counts only if the up stays within the slop of the down, a channel was
                    // hit and no long press fired.
                    if (isWithinTouchSlop(downX, upX, downY, upY) && pressedChannel != null && !longPressFired) {
                        // A channel already in the selected list goes through updateChannel. Any
                        // other channel opens ChannelPreViewActivity by its server id. Either way
                        // the activity then quits.
                        if (ChannelsDatasManager.getInstance().getSelectChannels().contains(pressedChannel)) {
                            ChannelsDatasManager.getInstance().updateChannel(pressedChannel, true);
                        } else {
                            ChannelPreViewActivity.startActivity(activity, pressedChannel.getServerId());
                        }
                        activity.quitActivity();
                        String area;
                        // The report area names the grid the tap came from, found by comparing
                        // references with the grid fields.
                        if (gridView == recentGrid) {
                            area = "recent_delete";
                        } else if (gridView == hotGrid) {
                            area = "hot_channel";
                        } else {
                            area = "my_channel";
                        }
                        ElementActionReport.create()
                                .setArea(area)
                                .setActionInfo(ElementParamFactory.create100202())
                                .setElementInfo(ElementInfoFactory.channelInfo(pressedChannel.getServerId(), ""))
                                .sendDefault();
                        TaskExecutor.getInstance().cancel(longPressRunnable);
                        return true;
                    }
                    // An up that is not a tap still cancels the pending long press, then falls
                    // through to return false.
                    TaskExecutor.getInstance().cancel(longPressRunnable);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    TaskExecutor.getInstance().cancel(longPressRunnable);
                    break;
                case MotionEvent.ACTION_MOVE:
                    upX = event.getX();
                    upY = event.getY();
                    // Only a move beyond the slop cancels the timer, so small jitter still lets
                    // the long press fire.
                    if (!isWithinTouchSlop(downX, upX, downY, upY)) {
                        TaskExecutor.getInstance().cancel(longPressRunnable);
                    }
                    break;
            }
            return false;
        }

        private boolean isWithinTouchSlop(float lastX, float x, float lastY, float y) {
            // Within the slop means neither axis moved more than touchSlop. With a slop of 8, a
            // move of (5, 9) is outside.
            return !(Math.abs(lastX - x) > touchSlop || Math.abs(lastY - y) > touchSlop);
        }

        /**
         * The base keeps drag off; each grid's anonymous subclass overrides this check.
         */
        boolean isDragEnabled() {
            return false;
        }
    }

    private abstract class DragState {
        protected int touchX;
        protected int touchY;
        protected View touchedView;
        protected Channel touchedChannel;

        /**
         * The new state receives the outgoing state's channel and view. That is why callers set
         * touchedChannel and touchedView before switching.
         */
        public void switchState(int x, int y, DragState newState) {
            currentState = newState;
            newState.onEnter(x, y, touchedChannel, touchedView);
        }

        public void onEnter(int x, int y, Channel channel, View view) {
            touchX = x;
            touchY = y;
            touchedChannel = channel;
            touchedView = view;
        }

        public boolean dispatchTouch(MotionEvent event, View view) {
            // Once a state has a touched view, it refuses events from the other grids, which ties
            // a gesture to the grid where it started.
            if (touchedView != null && touchedView != view) {
                return false;
            }
            return handleTouch((int) event.getX(), (int) event.getY(), event.getAction(), (DragDropGridView) view);
        }

        public abstract boolean handleTouch(int x, int y, int action, DragDropGridView view);
    }

    private class PickState extends DragState {
        @Override
        public boolean handleTouch(int x, int y, int action, DragDropGridView view) {

            if (view == myChannelGrid) {
                // 我的频道只响应ACTION_DOWN事件
                if (action == MotionEvent.ACTION_DOWN) {
                    // Default channels and empty spots are not draggable. In that case the state
                    // re-enters itself, which hides the floating view, and the event is not
                    // consumed.
                    touchedChannel = (Channel) myChannelGrid.getChannelAt(x, y);
                    if (isDraggable(touchedChannel)) {
                        touchedView = view;
                        switchState(x, y, pressState);
                        return true;
                    }
                }
                switchState(x, y, defaultState);
                return false;
            } else {
                // 其他列表只在ACTION_DOWN时选中频道
                if (action == MotionEvent.ACTION_DOWN) {
                    touchedChannel = (Channel) view.getChannelAt(x, y);
                    if (touchedChannel != null) {
                        touchedView = view;
                        switchState(x, y, dropState);
                        return true;
                    }
                    return false;
                }
                switchState(x, y, defaultState);
                return false;
            }
        }

        private boolean isDraggable(Channel channel) {
            // 默认频道不可拖拽
            return (channel != null && !channel.isDefault());
        }

        @Override
        public void onEnter(int x, int y, Channel channel, View view) {
            // The view is cleared so the next gesture may start on any grid. The old channel stays
            // until the next down overwrites it.
            super.onEnter(x, y, channel, null);
            final ViewGroup dragView = getDragContainer();
            dragView.setTranslationX(0);
            dragView.setTranslationY(0);
            dragView.setAlpha(1);
            dragView.setVisibility(View.GONE);
            // 隐藏掉正在拖拽的球，准备拖拽中的球
        }
    }

    private class DropState extends DragState {
        @Override
        public boolean handleTouch(int x, int y, int action, DragDropGridView view) {
            switch (action) {
                case MotionEvent.ACTION_UP:
                    // An up on a recent or hot channel fills the floating view and places it at
                    // the original down point over the source grid, then reports a pick. Its
                    // visibility is left as PickState set it.
                    prepareDragView(touchedChannel.isLocated(), touchedChannel.getChannelName(), view);
                    positionDragView(touchX, touchY, view);
                    view.playSoundEffect(SoundEffectConstants.CLICK);
                    notifyChannelPicked(view, touchedChannel);
                    switchState(x, y, idleState);
                    return true;

                case MotionEvent.ACTION_MOVE:
                    // 手指移出触摸范围，回到初始状态
                    if (MathUtils.hypot(touchX - x, touchY - y) < MobileUtil.getTouchSlop()) {
                        // Small moves keep waiting for the up; once the finger passes the slop,
                        // the pick is abandoned.
                        return false;
                    }
                    switchState(x, y, defaultState);
                    return false;

                case MotionEvent.ACTION_CANCEL:
                    switchState(x, y, defaultState);
                    return false;

                default:
                    // Any other action value resets to Pick at 0,0.
                    switchState(0, 0, defaultState);
                    return false;
            }

        }
    }

    private class PressState extends DragState {
        // 切换到移动状态的延迟任务
        private Runnable longPressTask = new Runnable() {
            @Override
            public void run() {
                myChannelGrid.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                switchState(touchX, touchY, moveState);
            }
        };

        @Override
        public void onEnter(int x, int y, Channel channel, View view) {
            super.onEnter(x, y, channel, view);
            // The view is filled and positioned now but stays hidden until MoveState shows it.
            prepareDragView(channel.isLocated(), channel.getChannelName(), myChannelGrid);
            positionDragView(x, y, myChannelGrid);
            // 启动移动状态计时
            TaskExecutor.getInstance().postDelayed(longPressTask, 200);
        }

        @Override
        public boolean handleTouch(int x, int y, int action, DragDropGridView view) {
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // Moving past the slop before the timer fires cancels the press instead of
                    // starting a drag.
                    float dist = MathUtils.hypot(touchX - x, touchY - y);
                    if (dist < MobileUtil.getTouchSlop()) {
                        return false;
                    }
                    // fall through
                case MotionEvent.ACTION_CANCEL:
                    // 取消移动状态计时
                    TaskExecutor.getInstance().cancel(longPressTask);
                    switchState(x, y, defaultState);
                    return false;
                case MotionEvent.ACTION_UP:
                    // An up before 200 ms is a tap, so the prepared view is hidden and the tap is
                    // reported.
                    getDragContainer().setVisibility(View.INVISIBLE);
                    TaskExecutor.getInstance().cancel(longPressTask);
                    myChannelGrid.playSoundEffect(SoundEffectConstants.CLICK);
                    notifyChannelTapped(touchedChannel);
                    switchState(x, y, idleState);
                    return false;

                default:
                    return false;
            }
        }
    }

    private class MoveState extends DragState {
        @Override
        public boolean handleTouch(int x, int y, int action, DragDropGridView view) {
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // Each move re-centres the floating view and lets the grid update its layout
                    // around x, y.
                    positionDragView(x, y, myChannelGrid);
                    myChannelGrid.updateDragPosition(x, y);
                    return true;

                // 停止拖拽
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The drop position comes from the grid. Positions outside its child range are
                    // not reported, but the drag still ends in Idle.
                    int position = myChannelGrid.getPositionAt(x, y);
                    if (position >= 0 && position < myChannelGrid.getChildCount()) {
                        // A drop lower than the grid's height plus one row counts as outside. With
                        // height 600 and rows of 100, any y above 700 is outside.
                        if (y > (myChannelGrid.getHeight() + myChannelGrid.getChildHeight())) {
                            // notify with outside drag
                            notifyChannelDropped(touchedChannel, position, true);
                        } else {
                            notifyChannelDropped(touchedChannel, position, false);
                        }
                    }
                    switchState(x, y, idleState);
                    return true;
                default:
                    // Every event is consumed while dragging, including actions the switch does
                    // not name.
                    return true;
            }
        }

        @Override
        public void onEnter(int x, int y, Channel channel, View view) {
            super.onEnter(x, y, channel, view);
            notifyDragMoved(x, y);
            showAndPlaceDragView(x, y);
        }

        private void showAndPlaceDragView(int x, int y) {
            final ViewGroup dragView = getDragContainer();
            dragView.setVisibility(View.VISIBLE);
            positionDragView(x, y, myChannelGrid);
            // The grid is told where the drag started only after the view is visible and placed.
            myChannelGrid.startDrag(x, y);
        }
    }

    private class IdleState extends DragState {

        @Override
        public boolean handleTouch(int x, int y, int action, DragDropGridView view) {
            // Idle consumes nothing and never switches state; only resetDragState leaves it.
            return false;
        }
    }
}
