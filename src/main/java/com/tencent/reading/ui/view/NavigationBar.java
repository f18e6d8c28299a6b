/*
 * Inflates a row of navigation buttons and keeps one of them selected at a time, starting with the
 * first. Each child of navigationLayout is tagged with its position and routed to onClick. onClick
 * moves the selection, reports the index to the listener and flags a repeat tap on the
 * already-selected button. The last reported index is kept in a static field, so every instance
 * shares it and getSelected can read it without a reference.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.config.RedDotManager;

/**
 * 导航栏
 * 初始化的时候，第一个按钮被选中
 *
 */
public class NavigationBar extends LinearLayout implements View.OnClickListener {
    /**
     * Static, so one value serves all instances. It is written only in onClick when a listener is
     * set, never by setDefault.
     */
    private static int selectedIndex = 0;
    private Context context;
    private Button newsButton;//头一个按钮
    private Button topicButton;//话题按钮
    private Button photoVideoButton;//图片视频按钮
    private Button userButton;//个人按钮
    private LinearLayout navigationLayout;//所有按钮

    private View selectedView = null;//选中按钮的对应的布局
    private OnNavigationListener navigationListener;//导航回调

    private final Handler handler = new Handler();

    public NavigationBar(Context context) {
        super(context);
        initView(context);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Drops every pending callback and message on this handler, so nothing queued runs
            // after the view leaves the window.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.layout_navigation_bar, this, true);
        navigationLayout = (LinearLayout) findViewById(R.id.navigation_layout);
        newsButton = (Button) findViewById(R.id.btn_news);
        topicButton = (Button) findViewById(R.id.btn_topic);
        photoVideoButton = (Button) findViewById(R.id.btn_photo_video);
        userButton = (Button) findViewById(R.id.btn_user);
        initExtra();
        // Children are tagged with their Integer position, which onClick later casts back. The
        // first child starts selected, so selectedView is non-null before any click.
        int childCount = navigationLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View navigationButton = navigationLayout.getChildAt(i);
            navigationButton.setTag(i);
            navigationButton.setOnClickListener(this);
            if (i == 0) {
                this.selectedView = navigationButton;
                this.selectedView.setSelected(true);
            }
        }

        //设置未读红点
        RedDotManager.getInstance().bindTipView(9, findViewById(R.id.user_red_dot_text));
        RedDotManager.getInstance().bindRedDotView(9, findViewById(R.id.user_red_dot_image));
    }

    private void initExtra() {
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            // True when the tapped button is already selected; for example, tapping index 2 while
            // 2 is selected reports (2, true).
            boolean isDoubleClick = this.selectedView.equals(v);
            this.selectedView.setSelected(false);
            v.setSelected(true);
            this.selectedView = v;
            if (navigationListener != null) {
                selectedIndex = (Integer) this.selectedView.getTag();
                navigationListener.onNavigationClick(selectedIndex, isDoubleClick);
            }
        }
    }

    /**
     * 设置默认选中的按钮
     *
     * @param index 需要设置的索引
     */
    public void setDefault(int index) {
        // Out-of-range indexes are ignored. The listener is not called and selectedIndex keeps its
        // old value.
        if (index >= 0 && index < navigationLayout.getChildCount()) {
            View child = navigationLayout.getChildAt(index);
            selectedView.setSelected(false);
            child.setSelected(true);
            selectedView = child;
        }
    }

    /**
     * 导航按钮点击回调：按钮序号，以及是否点的是已选中的按钮。
     */
    public interface OnNavigationListener {
        void onNavigationClick(int index, boolean isDoubleClick);
    }

    public void setOnNavigationListener(OnNavigationListener listener) {
        this.navigationListener = listener;
    }

    public static int getSelected() {
        return selectedIndex;
    }
}
