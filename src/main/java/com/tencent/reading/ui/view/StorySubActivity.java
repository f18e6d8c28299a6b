/*
 * Shows one story feed screen for the tag name and channel name passed in the intent; if either is
 * missing or empty, it shows a toast and finishes. onCreate inflates the layout, finds the title
 * bar and content view, creates the dislike handler, wires the listeners and only then builds the
 * channel controller, which needs both the content view and the dislike handler. Each new intent
 * resets and rebuilds the controller. Resume, pause and destroy are forwarded to it, always behind
 * a null check, because a failed first check leaves it unset.
 */
package com.tencent.reading.ui.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.dislike.DefaultDislikeHandler;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ContentViewHolder;
import com.tencent.reading.rss.channels.DataSupplier.ChannelListDataSupplier;
import com.tencent.reading.rss.channels.DataSupplier.ListDataSupplier;
import com.tencent.reading.rss.channels.controller.AbstractChannelController;
import com.tencent.reading.rss.channels.controller.ChannelController;
import com.tencent.reading.rss.channels.formatter.ChannelListFormatter;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.channels.source.CommonChannelSource;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThemeUtils;
import com.tencent.reading.utils.statusbar.StatusBarUtils;
import com.tencent.reading.widget.TitleBar;

public class StorySubActivity extends BaseActivity {
    /**
     * Intent extra keys read by checkIntentParams; both extras must be non-empty for the screen to
     * open.
     */
    public static final String CHANNEL_NAME = "CHANNEL_NAME";
    /**
     * Passed as the third argument to CommonChannelSource when the controller is built.
     */
    public static final String TAG = "story_sub";
    public static final String TAG_NAME = "TAG_NAME";
    /**
     * Created in initChannelController and replaced on each valid new intent; stays null if the
     * first parameter check fails.
     */
    protected ChannelController<ChannelListFormatter, ChannelListResultWrapper, ListDataSupplier<ChannelListResultWrapper>, ChannelSource> channelController;
    private RssContentView contentView;
    private DislikeHandler dislikeHandler;
    private ViewGroup rootView;

    private String channelName;
    private TitleBar titleBar;

    private String tagName;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The check runs before any view is inflated, and the return matters because every later
        // step here needs rootView.
        if (!checkIntentParams()) {
            Toast.makeText(this, "非法参数", 0).show();
            finish();
            return;
        }
        // The root is kept in a field because the dislike handler is anchored on it and the
        // layout-change listener is attached to it.
        this.rootView = (ViewGroup) View.inflate(this, R.layout.rss_story_sub_activity_layout, null);
        setContentView(this.rootView);
        initViews();
        initDislikeHandler();
        bindListeners();
        // Must run after initViews and initDislikeHandler, since it binds contentView and passes
        // dislikeHandler into the controller.
        initChannelController();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (this.channelController != null) {
            // The old controller is reset before the new intent is checked, so it is reset even
            // when the activity then finishes.
            this.channelController.reset(true);
        }
        if (checkIntentParams()) {
            initChannelController();
        } else {
            Toast.makeText(this, "非法参数", 0).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ThemeUtils.needApplyTheme()) {
            applyTheme();
        }
        if (this.channelController != null) {
            this.channelController.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.channelController != null) {
            this.channelController.onPause();
        }
        if (this.dislikeHandler != null) {
            // Any open dislike popup is closed whenever the screen pauses.
            this.dislikeHandler.dismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP, so back is handled on release and
        // consumed; the matching down event still goes to super.
        if (keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1) {
            quitActivity();
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    protected void onDestroy() {
        if (this.channelController != null) {
            // The controller gets onDestroy and then reset(true), both before the base class is
            // destroyed.
            this.channelController.onDestroy();
            this.channelController.reset(true);
        }
        super.onDestroy();
    }

    @Override
    public void setUIVisibility(boolean z) {
        super.setUIVisibility(z);
        if (this.titleBar != null) {
            // The title bar is the inverse of the flag: true sets it GONE (8), false sets it
            // VISIBLE (0).
            if (z) {
                this.titleBar.setVisibility(8);
            } else {
                this.titleBar.setVisibility(0);
            }
        }
    }

    /**
     * The fields are only overwritten when an intent exists. Returns true only when both values
     * are non-empty; for example, tag "x" with an empty channel fails.
     */
    boolean checkIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            this.tagName = intent.getStringExtra(TAG_NAME);
            this.channelName = intent.getStringExtra(CHANNEL_NAME);
        }
        return (StringUtils2.isEmpty((CharSequence) this.tagName) || StringUtils2.isEmpty((CharSequence) this.channelName)) ? false : true;
    }

    private void initViews() {
        this.titleBar = (TitleBar) findViewById(R.id.title_bar);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rss_root);
        // The content layout is attached into rss_root, so the content view has to be looked up in
        // relativeLayout afterwards.
        LayoutInflater.from(this).inflate(R.layout.rss_content_view_layout, (ViewGroup) relativeLayout, true);
        this.contentView = (RssContentView) relativeLayout.findViewById(R.id.rss_content_view);
        ((DoublyPullToRefreshFrameLayout) relativeLayout.findViewById(R.id.list_content)).getPullToRefreshListView();
        this.titleBar.setBackgroundColor(getResources().getColor(R.color.user_detail_top_title_bar_trans_bg));
        this.titleBar.initStyle();
        this.titleBar.getTitleTextView().setText(getTitleText());
        StatusBarUtils.fitTitleBar(this.titleBar, this, 0);
    }

    private String getTitleText() {
        // The title is the tag name with a fixed suffix appended; tag "A" gives "A" followed by
        // that suffix.
        return this.tagName + "故事";
    }

    private void bindListeners() {
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StorySubActivity.this.quitActivity();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.titleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StorySubActivity.this.channelController != null) {
                    // Tapping the title scrolls the feed back to the top when a controller exists.
                    StorySubActivity.this.channelController.scrollToTop();
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        // The title bar consumes all touches itself.
        this.titleBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // Dismiss the dislike popup when the root's left, top or right edge moves.
        this.rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A change in only the bottom edge, such as the height changing while the top
                // stays put, leaves the popup open.
                if (StorySubActivity.this.dislikeHandler != null && (left != oldLeft || top != oldTop || right != oldRight)) {
                    StorySubActivity.this.dislikeHandler.dismiss();
                }
            }
        });
    }

    private void initChannelController() {
        // The channel id is prefixed; channelName "hot" gives "story_sub_hot".
        ChannelSource commonChannelSource = new CommonChannelSource(this, "story_sub_" + this.channelName, TAG);
        // Kept as a final alias so the anonymous controller's factory methods can read its
        // channel.
        final ChannelSource source = commonChannelSource;
        this.channelController = new AbstractChannelController<ChannelListFormatter, ChannelListResultWrapper, ListDataSupplier<ChannelListResultWrapper>, ChannelSource>(commonChannelSource) {
            @Override
            public ChannelListFormatter createFormatter() {
                return new ChannelListFormatter(StorySubActivity.this, source.getChannel());
            }

            @Override
            public boolean isCacheEnabled() {
                // Returns false on every call, so this controller runs with caching disabled.
                return false;
            }

            @Override
            public ListDataSupplier<ChannelListResultWrapper> createDataSupplier() {
                return new ChannelListDataSupplier(source.getChannel());
            }
        };
        ContentViewHolder viewHolder = new ContentViewHolder<>();
        viewHolder.bindView(this.contentView);
        // The controller gets the activity's intent, the bound view holder and the shared dislike
        // handler; the other optional arguments are null.
        this.channelController.init(getIntent(), viewHolder, this.dislikeHandler, null, null, true, null);
        // The first load starts right after init.
        this.channelController.refresh(true, 0, "", "refresh_init");
    }

    private void initDislikeHandler() {
        // Anchored on rootView, so this has to run after setContentView has set the root.
        this.dislikeHandler = new DefaultDislikeHandler(this.rootView);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The configuration change is passed to EventCollector after the base class has handled
        // it.
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    @Override
    protected boolean shouldShowNetTipToast() {
        // Opts this screen into the base activity's network tip toast.
        return true;
    }
}
