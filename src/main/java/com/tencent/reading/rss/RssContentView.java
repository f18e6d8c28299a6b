/*
 * Base container for a channel page: a RelativeLayout that subclasses fill with a pull-to-refresh
 * list, a web page or a fragment. A host first calls bindChannel to supply the context, formatter
 * and channel. After inflation it calls findViews, which locates the child views and sets
 * viewInflated. The net tips bar and the +1 label are created lazily on first use and rely on both
 * steps having run. The page lifecycle hooks, onGirlViewReady and adjustForOffset are empty here
 * for subclasses to override, while refreshChannel and onDetachedFromWindow forward to the bound
 * formatter.
 */
package com.tencent.reading.rss;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.module.home.core.PageFragment;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;
import com.tencent.reading.rss.channels.holder.ScrapViewPool;
import com.tencent.reading.rss.channels.viewpool.ViewRecycler;
import com.tencent.reading.rss.channels.view.ChannelLoginGuideView;
import com.tencent.reading.ui.view.NetTipsBar;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.ui.view.RssGirlView;

/**
 * 使用 {@link PullRefreshListView} 做为 content 的页面基类
 *
 * @see RssH5View [web 页]
 * @see RssFragmentView [Fragment 页]
 *
 */
public class RssContentView extends RelativeLayout implements GirlHangProvider {

    protected PullRefreshListView listView;
    protected PullToRefreshFrameLayout listRootLayout;
    /**
     * Assigned by bindChannel, not by the constructor; ensureNetTipsBar, initPlusOneView and
     * startShakeAnimation all read it, so they need bindChannel to have run first.
     */
    protected Context context;
    protected ChannelFormatter2 channelFormatter;
    protected Channel channel;
    protected NetTipsBar netTipsBar;
    protected RssGirlView girlView;
    public ChannelLoginGuideView loginGuideView;
    protected FrameLayout contentFrame;
    protected String tabTag;
    /**
     * Set true at the end of findViews; RssH5View reads it to ignore account events that arrive
     * before its views exist.
     */
    public boolean viewInflated;
    private Animation plusOneAnimation;
    public TextView plusOneText;
    /**
     * Screen position of this view, captured on each showPlusOneAt call and used to turn screen
     * coordinates into margins inside this layout.
     */
    private int locationX;
    private int locationY;

    /**
     * The content page's host, handed through the list controllers to the formatters. Every method
     * has a default, so implementers override only the callbacks they need.
     */
    public interface RssContentCallback {
        default void onDataReady(String channelId) {}

        default void onPageListReady(String channelId) {}

        default void onChannelRefresh(String channelId) {}

        default PageFragment getPageFragment() {return null;}

        default void setLoading(boolean loading) {}

        default void setGestureEnabled(boolean enabled) {}

        default ViewRecycler getChannelSource() {return null;}

        default String getChannelId() {return null;}

        default void setChannelId(String channelId) {}

        default String getListName() {return null;}

        default void setTitle(String title) {}

        default void setSubtitle(String subTitle) {}
    }

    /**
     * A second host contract in which every method defaults to a no-op or null, covering tab,
     * visibility and channel events.
     */
    public interface ChannelHost{
        default void onTabChanged(String tag) {};

        default void onVisibilityChanged(boolean visible) {};

        default void onChannelChanged(String channelId) {};

        default void onChannelLoaded(String channelId) {};

        default String getTabTag() {return null;};

        /**
         * 页面脚本开关手势返回；默认不处理。
         */
        default void setGestureEnabled(boolean enabled) {};

        /**
         * 取当前频道的 ScrapViewPool
         */
        default ScrapViewPool getChannelData() {return null;};

        /**
         * 取当前内容页视图所在的 PageFragment。
         */
        default PageFragment getPageFragment() {return null;};
    }

    /**
     * What fills the content view for a screen that hosts it, such as the subscription guide.
     */
    public interface IRssContentProvider {
    }

    public RssContentView(Context context) {
        this(context, null);
    }

    public RssContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RssContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PullToRefreshFrameLayout getmListRootLayout() {
        return listRootLayout;
    }

    public PullRefreshListView getmListView() {
        return listView;
    }

    public Channel getmChannel() {
        return channel;
    }

    public void setmListRootLayout(PullToRefreshFrameLayout root) {
        this.listRootLayout = root;
    }

    public void setmListView(PullRefreshListView listView) {
        this.listView = listView;
    }

    public void setmChannel(Channel chl) {
        this.channel = chl;
    }

    public void setmNetTipsBar(NetTipsBar tipsBar) {
        this.netTipsBar = tipsBar;
    }

    /**
     * Creates the bar on first call, so a bar comes back even if setmNetTipsBar was never used;
     * subclasses whose ensureNetTipsBar does nothing return whatever was set, possibly null.
     */
    public NetTipsBar getNetTipsBar() {
        ensureNetTipsBar();
        return netTipsBar;
    }

    @Override
    public RssGirlView getGirlHang() {
        // Runs the readiness hook on every call before handing out girlView, which stays null
        // until findViews.
        onGirlViewReady();
        return girlView;
    }

    /**
     * 当 GirlView 就绪时
     */
    protected void onGirlViewReady() {

    }

    public void onPageShow2() {

    }

    public void onPageHide2() {

    }

    public void onPageSelected2() {

    }

    /**
     * Adds the bar at the top of the pull-to-refresh frame, over the list; it needs context from
     * bindChannel and listRootLayout from findViews.
     */
    protected void ensureNetTipsBar() {
        if (netTipsBar == null) {
            netTipsBar = new NetTipsBar(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP;
            listRootLayout.addView(netTipsBar, lp);
        }
    }

    /**
     * Builds the red +1 label once, hidden, and attaches it to this layout; the fade-out
     * animation's end listener hides it again after each play so it does not stay on screen.
     */
    private void initPlusOneView() {
        if (plusOneText != null) {
             return;
        }
        plusOneText = new TextView(context);
        plusOneText.setText("+1");
        plusOneText.setTextColor(Color.parseColor("#ff0000"));
        plusOneText.setTextSize(18);
        plusOneText.setVisibility(GONE);
        plusOneAnimation = AnimationUtils.loadAnimation(context, R.anim.top_bar_fade_out);
        plusOneAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (null != plusOneText && plusOneText.getVisibility() != GONE) {
                    plusOneText.setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        addView(plusOneText);
    }

    /**
     * 微调 y 间距
     */
    protected int adjustForOffset(int offset) {
        return offset;
    }

    /**
     * 在指定的位置显示 +1 动画
     */
    public void showPlusOneAt(int x, int y, int offsetX, int offsetY, int modId) {
        initPlusOneView();
        y = adjustForOffset(y);
        // x and y are screen coordinates; subtracting this view's screen position gives margins
        // inside it. For example, with the view at (0, 200) and a tap at (150, 500), the label's
        // left and top margins become 150 and 300.
        int[] temp = new int[2];
        this.getLocationOnScreen(temp);
        locationX = temp[0];
        locationY = temp[1];
        RelativeLayout.LayoutParams lpPlusOne = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpPlusOne.setMargins(x - locationX,
                y - locationY, 0, 0);
        // Only modId 0 applies the new position and plays the animation; for any other value the
        // label keeps its previous state.
        switch (modId) {
            case 0:
                plusOneText.setLayoutParams(lpPlusOne);
                plusOneText.setVisibility(VISIBLE);
                plusOneText.startAnimation(plusOneAnimation);
                break;
        }
    }

    /**
     * Returns this so the tag can be set in a chain; findViews reads the tag, so set it before
     * that call.
     */
    public RssContentView setTabTag(String tag) {
        this.tabTag = tag;
        return this;
    }

    /**
     * Stores the context and formatter and takes the channel from the formatter, replacing any
     * value set through setmChannel.
     */
    public void bindChannel(Context context, ChannelFormatter2 controller) {
        this.context = context;
        this.channelFormatter = controller;
        this.channel = controller.getChannel();
    }

    public void startShakeAnimation(View content){
        if (null != content){
            // Loads a fresh animation on each call; a null view is ignored.
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.shake_x);
            content.startAnimation(anim);
        }
    }

    /**
     * 界面就绪
     */
    public void findViews() {
        contentFrame = findViewById(R.id.content_frame);
        listRootLayout = findViewById(R.id.pull_to_refresh_frame);
        // The list comes from the pull-to-refresh frame, so the layout must contain
        // pull_to_refresh_frame.
        listView = listRootLayout.getPullToRefreshListView();
        loginGuideView = findViewById(R.id.view_channel_login_guide);
        girlView = findViewById(R.id.video_girl_view);
        // The tab tag is compared with a literal name, so the video-tab setup only happens when
        // setTabTag ran before findViews.
        if ("VideoTabFragment".equals(tabTag)) {
            if (null != listView) {
                listView.onVideoTabSelected();
            }
        }
        viewInflated = true;
    }

    /**
     * Re-themes the pull-to-refresh frame and its list after a theme change.
     */
    public void applyTheme() {
        // Guarded because subclasses whose findViews skip the pull-to-refresh frame leave
        // listRootLayout null.
        if (listRootLayout != null) {
            listRootLayout.applyTheme();
        }
    }

    public void refreshChannel() {
        // Does nothing until bindChannel has supplied a formatter.
        if (null != channelFormatter) {
            channelFormatter.onPageSelected();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Forwards to the formatter's onRetry on every detach, then hides the tips bar, which
        // stays hidden until something shows it again.
        if (null != channelFormatter) {
            channelFormatter.onRetry();
        }
        if (netTipsBar != null) {
            netTipsBar.setVisibility(View.GONE);
        }
    }
}
