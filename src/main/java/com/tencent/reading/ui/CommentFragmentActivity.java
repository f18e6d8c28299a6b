/*
 * Hosts a tabbed message screen in which a channel bar and a ViewPagerEx share one current tab
 * index, and the intent can choose the opening tab by name. The lifecycle methods drive
 * RedDotManager: onCreate clears and locks one dot, onResume clears the dot of the tab named by
 * tabName and binds the tab views, onPause unbinds them, and onDestroy broadcasts the counts and
 * unlocks the dots. Two broadcast receivers and a ThemeHelper registration are set up in onCreate
 * and released in onDestroy. onStart applies the theme through applyTheme.
 */
package com.tencent.reading.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.fragment.MyCommentFragment;
import com.tencent.reading.ui.fragment.MyMsgFragment;
import com.tencent.reading.ui.fragment.PersonalFragment;
import com.tencent.reading.ui.view.ChannelBarComment;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.ui.view.ViewPagerEx;
import com.tencent.reading.utils.BroadcastUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.config.RedDotManager;
import com.tencent.reading.utils.ThemeAware;
import com.tencent.reading.utils.ThemeHelper;

public class CommentFragmentActivity extends FragmentActivity implements ThemeAware {
    /**
     * Static, so the value lasts across instances of this activity. onCreate replaces it with the
     * channel bar's size and notifies the pager adapter when the two differ.
     */
    static int channelCount = 3;
    ChannelBarComment channelBar;
    protected int currentTab = 0;
    /**
     * Boxed flag for the edit state, read through booleanValue by updateEditButton and onKeyUp.
     */
    Boolean editMode = false;
    private EditStatusReceiver editStatusReceiver = null;
    private String fragmentName = "";
    private GroupCountReceiver groupCountReceiver = null;
    private float downX = 0.0f;
    private float downY = 0.0f;
    private int mailCount = 0;
    int atCount = 0;
    int msgCount = 0;
    private int position = 0;
    private ChannelPagerAdapter pagerAdapter;
    Boolean pendingRefresh = false;
    private TitleBar titleBar;
    ViewPagerEx viewPager;
    MyCommentFragment myCommentFragment = null;
    MyMsgFragment myMsgFragment = null;
    PersonalFragment personalFragment = null;
    private View maskView;
    /**
     * True when the intent names no fragment; only in that case does onCreate report a page view.
     */
    boolean showDefaultTab = true;
    private boolean swipeEnabled = true;
    /**
     * Chooses which red dot onResume clears. It starts as "atMe", and nothing in this class
     * assigns it.
     */
    String tabName = "atMe";
    private ThemeHelper themeHelper = ThemeHelper.getInstance();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // -3 is PixelFormat.TRANSLUCENT.
        getWindow().setFormat(-3);
        // This entry animation pairs with the push_right exit animation played by closeActivity.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        this.themeHelper = ThemeHelper.getInstance();
        // Unregistered in onDestroy, so the helper stops calling applyTheme once the page is gone.
        this.themeHelper.register(this);
        setContentView(R.layout.mycomment_activity_layout);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("mailCount")) {
                this.mailCount = intent.getIntExtra("mailCount", 0);
            }
            if (intent.hasExtra("atCount")) {
                this.atCount = intent.getIntExtra("atCount", 0);
            }
            if (intent.hasExtra("fragment")) {
                this.fragmentName = intent.getStringExtra("fragment");
                this.showDefaultTab = false;
            } else {
                this.showDefaultTab = true;
            }
            if (intent.hasExtra("position")) {
                this.position = intent.getIntExtra("position", 0);
            }
        }
        initViews();
        setListeners();
        registerReceivers();
        // The report runs before the tab from the intent is applied, and reportPageShown always
        // looks at channel index 0.
        if (this.showDefaultTab) {
            reportPageShown();
        }
        // "at" selects the atMe channel and "my" selects MyComm by looking up their index in the
        // bar; any other name keeps the first tab. Example: if atMe is the bar's first channel,
        // indexOfChannel returns 0 and showDefaultTab becomes true again, but the report step has
        // already run, so no report is made here.
        if ((this.fragmentName.equals("at") || this.fragmentName.equals("my")) && this.channelBar != null) {
            if (this.fragmentName.equals("at")) {
                this.currentTab = this.channelBar.indexOfChannel("atMe");
            } else if (this.fragmentName.equals("my")) {
                this.currentTab = this.channelBar.indexOfChannel("MyComm");
            }
            if (this.currentTab == 0) {
                this.showDefaultTab = true;
            }
            // Focus, selection state and pager are all moved to the same index so the bar and the
            // pages agree; the pager moves without animation.
            this.channelBar.setFocusByImageViewBg(this.currentTab);
            this.channelBar.setSelectedState(this.currentTab);
            this.viewPager.setCurrentItem(this.currentTab, false);
        }
        if (this.channelBar != null) {
            int channelSize = this.channelBar.getChannelSize();
            // Example: a bar holding 2 channels while channelCount is still 3 sets channelCount to
            // 2 and notifies the adapter. With a single channel the bar is hidden, since there is
            // nothing to switch to.
            if (channelSize != channelCount) {
                channelCount = channelSize;
                this.pagerAdapter.notifyDataSetChanged();
            }
            if (channelCount == 1) {
                this.channelBar.setVisibility(8);
            }
        }
        // Cleared and locked here; onDestroy unlocks it.
        RedDotManager.getInstance().clearRedDot(6);
        RedDotManager.getInstance().setLocked(6, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the application reports that it needs a restart, its config is reloaded before its
        // tasks resume.
        if (Application.getInstance().needsRestart) {
            Application.getInstance().reloadConfig();
        }
        Application.getInstance().resumeTasks();
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        // Forcing fontScale to 1.0 keeps text at its designed size whatever the system font
        // setting is, and the change is reapplied on each resume.
        configuration.fontScale = 1.0f;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // The tab names map to dot ids: atMe to 4, myMsg to 5 and MyComm to 3. The dot that is
        // cleared is also locked until onDestroy unlocks it.
        if (this.tabName != null && this.tabName.equals("atMe")) {
            RedDotManager.getInstance().clearRedDot(4);
            RedDotManager.getInstance().setLocked(4, true);
        } else if (this.tabName != null && this.tabName.equals("myMsg")) {
            RedDotManager.getInstance().clearRedDot(5);
            RedDotManager.getInstance().setLocked(5, true);
        } else if (this.tabName != null && this.tabName.equals("MyComm")) {
            RedDotManager.getInstance().clearRedDot(3);
            RedDotManager.getInstance().setLocked(3, true);
        }
        // Both the red-dot view (true) and the tip view (false) are bound for myMsg and atMe, but
        // only the tip view for MyComm. onPause undoes all of these bindings.
        RedDotManager.getInstance().bindRedDotView(5, this.channelBar.getTipView(this.channelBar.indexOfChannel("myMsg"), true));
        RedDotManager.getInstance().bindTipView(5, this.channelBar.getTipView(this.channelBar.indexOfChannel("myMsg"), false));
        RedDotManager.getInstance().bindRedDotView(4, this.channelBar.getTipView(this.channelBar.indexOfChannel("atMe"), true));
        RedDotManager.getInstance().bindTipView(4, this.channelBar.getTipView(this.channelBar.indexOfChannel("atMe"), false));
        RedDotManager.getInstance().bindTipView(3, this.channelBar.getTipView(this.channelBar.indexOfChannel("MyComm"), false));
    }

    @Override
    protected void onPause() {
        // Unbinds the three ids bound in onResume, so RedDotManager holds no views while the page
        // is paused.
        Application.getInstance().pauseTasks();
        RedDotManager.getInstance().unbind(5);
        RedDotManager.getInstance().unbind(4);
        RedDotManager.getInstance().unbind(3);
        super.onPause();
    }

    /**
     * Reports by the key of channel 0, not of currentTab. A null key or an unknown key reports
     * nothing.
     */
    private void reportPageShown() {
        if (this.channelBar != null) {
            String channelKey = this.channelBar.getChannelKey(0);
            if (channelKey != null) {
                if (channelKey.equals("MyComm")) {
                    ReportManager.report(this, "boss_my_comment_fragment");
                } else if (channelKey.equals("atMe")) {
                    ReportManager.report(this, "boss_at_comment_fragment");
                } else if (channelKey.equals("myMsg")) {
                    ReportManager.report(this, "boss_my_msg_book_fragment");
                }
            }
        }
    }

    private void initViews() {
        this.titleBar = (TitleBar) findViewById(R.id.my_msg_titlebar);
        this.titleBar.showBackWithTitle("我的消息");
        this.viewPager = (ViewPagerEx) findViewById(R.id.comment_view_pager);
        this.channelBar = (ChannelBarComment) findViewById(R.id.comment_bar);
        this.maskView = findViewById(R.id.mask_view_mycomment);
        this.pagerAdapter = new ChannelPagerAdapter(this, getSupportFragmentManager());
        this.viewPager.setOnPageChangeListener(new PageChangeListener(this));
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.setPageMargin(2);
        this.viewPager.setCurrentItem(0);
        initPagerExtras();
    }

    private void registerReceivers() {
        registerEditStatusReceiver();
        registerGroupCountReceiver();
    }

    private void setListeners() {
        this.channelBar.setOnChannelBarClickListener(new ChannelBarClickListener(this));
        this.titleBar.setBackClickListener(new MessageBackListener(this));
        this.titleBar.setEditClickListener(new TitleEditListener(this));
    }

    private void initPagerExtras() {
    }

    /**
     * The edit button appears only on the myMsg tab with msgCount above 0. In edit mode it reads
     * "取消" (cancel) and pager scrolling is turned off, so the user can't page away while editing;
     * otherwise it reads "编辑" (edit) and scrolling is turned back on. On other tabs, or with no
     * messages, the button is hidden (8 is View.GONE).
     */
    final void updateEditButton() {
        if (!this.channelBar.getChannelKey(this.currentTab).equals("myMsg")) {
            this.titleBar.getRightEditBtn().setVisibility(8);
        } else if (this.msgCount > 0) {
            this.titleBar.getRightEditBtn().setVisibility(0);
            if (this.editMode.booleanValue()) {
                this.titleBar.getRightEditBtn().setText("取消");
                this.viewPager.setScrollable(false);
                return;
            }
            this.titleBar.getRightEditBtn().setText("编辑");
            this.viewPager.setScrollable(true);
        } else {
            this.titleBar.getRightEditBtn().setVisibility(8);
        }
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK. On the myMsg tab in edit mode, back cancels the edit through
        // personalFragment instead of leaving; if that fragment is null nothing happens, but the
        // key is still consumed.
        if (keyEvent.getKeyCode() == 4) {
            if (this.channelBar.getChannelKey(this.currentTab).equals("myMsg") && this.editMode.booleanValue()) {
                if (this.personalFragment != null) {
                    this.personalFragment.cancelEdit();
                }
            } else {
                closeActivity();
            }
            return true;
        } else if (i != 82) {
            return super.onKeyUp(i, keyEvent);
        } else {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.themeHelper != null) {
            this.themeHelper.unregister(this);
        }
        if (this.editStatusReceiver != null) {
            unregisterReceiver(this.editStatusReceiver);
            this.editStatusReceiver = null;
        }
        if (this.groupCountReceiver != null) {
            unregisterReceiver(this.groupCountReceiver);
            this.groupCountReceiver = null;
        }
        // The broadcast carries the atCount and mailCount read from the intent, and then all four
        // red-dot ids used by this page are unlocked.
        sendRedDotUpdate();
        RedDotManager.getInstance().setLocked(6, false);
        RedDotManager.getInstance().setLocked(4, false);
        RedDotManager.getInstance().setLocked(3, false);
        RedDotManager.getInstance().setLocked(5, false);
        // closeActivity runs here too, calling finish again and setting the exit animation.
        closeActivity();
    }

    final void closeActivity() {
        finish();
        // Set after finish so the push_right animation plays as the exit transition.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean dispatchTouchEvent;
        // Swipe-to-close works only while swipeEnabled is set and the first tab is showing; on
        // other tabs horizontal moves are left entirely to the pager.
        if (!this.swipeEnabled || this.currentTab != 0) {
            dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        } else {
            float rawX = motionEvent.getX();
            float rawY = motionEvent.getY();
            if (motionEvent.getAction() == 0) {
                this.downX = rawX;
                this.downY = rawY;
                dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
            } else if (motionEvent.getAction() == 1 && rawX > this.downX && Math.abs(rawX - this.downX) > DisplayUtils.dipToPx(100) && Math.abs(rawY - this.downY) / Math.abs(rawX - this.downX) < 0.4) {
                // A flat swipe to the right on the first tab closes the page, the event still goes on
                closeActivity();
                // Example: if dipToPx(100) returns 300, dx 350 with dy 120 gives a ratio of about
                // 0.34, below 0.4, so the page closes; dy 150 gives about 0.43 and nothing closes.
                dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
            } else {
                dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
            }
        }
        return dispatchTouchEvent;
    }

    private void sendRedDotUpdate() {
        // Only atCount and mailCount go out under the "update_red_dot" action; msgCount is not
        // included.
        Intent intent = new Intent();
        intent.setAction("update_red_dot");
        intent.putExtra("atCount", this.atCount);
        intent.putExtra("mailCount", this.mailCount);
        BroadcastUtils.send(this, intent);
    }

    private void registerGroupCountReceiver() {
        // The null check keeps the receiver from being registered twice, and onDestroy sets it
        // back to null after unregistering.
        if (this.groupCountReceiver == null) {
            this.groupCountReceiver = new GroupCountReceiver(this);
            IntentFilter intentFilter = new IntentFilter("update_msg_group_count");
            registerReceiver(this.groupCountReceiver, intentFilter);
        }
    }

    private void registerEditStatusReceiver() {
        if (this.editStatusReceiver == null) {
            this.editStatusReceiver = new EditStatusReceiver(this);
            IntentFilter intentFilter = new IntentFilter("update_msg_group_edit_status");
            registerReceiver(this.editStatusReceiver, intentFilter);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.themeHelper.apply(this);
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    public void applyTheme() {
        this.themeHelper.applyBackgroundColor(this, this.viewPager, R.color.viewpage_bg_color);
        this.themeHelper.applyDrawable(this, this.viewPager, R.drawable.viewpager_margin_color);
        this.themeHelper.applyBackgroundColor(this, this.maskView, R.color.mask_page_color);
        if (this.channelBar != null) {
            this.channelBar.reapplySelection(this);
            // The channel bar uses fixed night and day colours instead of resources, after
            // reapplySelection restores its selected look.
            if (this.themeHelper.isNightMode()) {
                this.channelBar.setBackgroundColor(Color.parseColor("#1b1d20"));
            } else {
                this.channelBar.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
        this.titleBar.applyTheme(this);
    }
}
