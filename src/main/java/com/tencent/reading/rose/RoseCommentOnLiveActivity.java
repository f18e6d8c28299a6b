/*
 * Shows a rating-and-comment screen for one live item: the user picks one of five levels (0 to 4),
 * may type up to 140 characters, and submits both over HTTP. onCreate fixes the call order:
 * readIntentExtras builds per-user, per-item preference keys and any existing rating, the views
 * are bound, listeners are attached only while uncommented, applyCommentState restores a saved
 * draft or shows the locked result, and fillHeader fills in the item header. The flags
 * mIsCommented, levelChecked, buttonUpdated, commentSubmitted and commentSucceeded are shared by
 * the click handlers, the HTTP callback and quitActivity. Drafts move through SharedPreferences:
 * applyCommentState reads them and clears them, while quitActivity and failed submissions write
 * them back.
 */
package com.tencent.reading.rose;

import com.tencent.renews.network.http.request.HttpRecvListener;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.job.image.RoundedBitmapDrawable;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rose.data.RoseLiveCommentItem;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.componment.StatefulLoadingView;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

/**
 * Also acts as the HTTP listener for its own submit request, so the server reply comes back
 * through onHttpRecvOK on this instance.
 */
public class RoseCommentOnLiveActivity extends AbsDetailActivity implements HttpRecvListener {
    private String articleTitle;
    private AsyncImageView thumbnailView;
    private ImageView vipBadge;
    private RelativeLayout submittedLayout;
    private TextView userNameText;
    private AsyncImageBroderView channelIcon;
    private ImageView levelZeroButton;
    private View levelOneButton;
    private TextView levelOneText;
    private TextView levelZeroText;
    private View levelZeroLayerView;
    private View levelTwoButton;
    private View levelThreeButton;
    private TextView titleText;
    private View levelOneLayer;
    private View userLayout;
    private TextView sourceText;
    private String channelName;
    private String thumbnailUrl;
    private View levelFourLayer;
    private View levelZeroLayer;
    private TitleBar titleBar;
    private TextView levelTwoText;
    private TextView levelThreeText;
    /**
     * Set only when the server reply contains "ok"; quitActivity uses it to decide which value to
     * store under commentStateKey.
     */
    private boolean commentSucceeded;
    private String channelIconUrl;
    private TextView levelFourText;
    private RoseLiveCommentItem liveCommentItem;
    private TextView extraText;
    private View levelTwoLayer;
    private ImageView levelFourButton;
    /**
     * Set the first time a level is chosen or restored, so the commit button background is
     * switched to h0 only once.
     */
    public boolean buttonUpdated;
    private StatefulLoadingView loadingView;
    private Button commitButton;
    public String artId;
    /**
     * True once the server has either accepted the comment or reported it as already given;
     * quitActivity then clears the draft instead of saving it.
     */
    private boolean commentSubmitted;
    private RelativeLayout inputLayout;
    /**
     * Becomes true only after a level is picked, restored from a draft or loaded as an existing
     * rating; the commit handler refuses to submit while it is false.
     */
    public boolean levelChecked;
    public EditText mCommentEditText;
    public boolean mIsCommented;
    /**
     * Starts at 3, which matches the level-three label that applyCommentState shows when no level
     * was saved, and is overwritten by a click, a restored draft or an existing score.
     */
    public int mCommentLevel = 3;
    public String mCommentContent = "";
    /**
     * Limit enforced by the text watcher: reaching exactly 141 characters cuts the text back to
     * the first 140.
     */
    public int mMaxCommentLength = 140;
    /**
     * Cached once and compared with 16, because View.setBackground exists only from API 16 on;
     * older devices use setBackgroundResource.
     */
    private final int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * Prefix only; readIntentExtras appends the user's uin and the item id, so each user and item
     * gets its own draft text.
     */
    public String commentKey = "ROSE_COMMENT";
    public String levelKey = "ROSE_LEVEL";
    /**
     * Written by quitActivity as 2 after a successful submit and -1 otherwise.
     */
    private String commentStateKey = "COMMENT_STATE";
    public SharedPreferences prefs;
    /**
     * Set in readIntentExtras before initViews runs, which then uses it to show or hide vipBadge.
     */
    private boolean hasVideoChannel;

    /**
     * Runs after initViews and bindListeners, so every view it touches is already bound. When
     * uncommented it restores and consumes a saved draft; when commented it locks the screen and
     * shows the stored level and text.
     */
    private void applyCommentState(boolean commented, int level) {
        levelZeroLayer.setVisibility(View.VISIBLE);
        if (!commented) {
            submittedLayout.setVisibility(View.GONE);
            // One editor collects both clears (level and text) and is committed once at the end of
            // this branch.
            SharedPreferences.Editor localEditor = prefs.edit();
            String content = prefs.getString(commentKey, null);
            // -1 is the sentinel for "no level saved". quitActivity and the failure paths write
            // either a real level 0 to 4 or -1.
            int storedLevel = prefs.getInt(levelKey, -1);
            if (storedLevel != -1) {
                setState(storedLevel);
                mCommentLevel = storedLevel;
                // Consumes the saved level so it is not restored twice; quitActivity writes it
                // again on exit if the screen is left without submitting.
                localEditor.putInt(levelKey, -1);
                // A restored level counts as a choice, so the commit button gets the same h0
                // background and flags that a click would set.
                setCommitButtonBg(R.drawable.h0);
                levelChecked = true;
                buttonUpdated = true;
            } else {
                // With no saved level the screen shows level three as the default, matching
                // mCommentLevel = 3. levelChecked stays false, so the user must still tap a level
                // before submitting.
                levelFourLayer.setVisibility(View.INVISIBLE);

                levelZeroLayerView.setVisibility(View.VISIBLE);

                levelZeroText.setVisibility(View.INVISIBLE);
                levelOneText.setVisibility(View.INVISIBLE);
                levelTwoText.setVisibility(View.INVISIBLE);
                levelThreeText.setVisibility(View.VISIBLE);
                levelFourText.setVisibility(View.INVISIBLE);
                if (sdkVersion < 16) {
                    levelOneButton.setBackgroundResource(R.drawable.hf);
                    levelTwoButton.setBackgroundResource(R.drawable.hh);
                    levelThreeButton.setBackgroundResource(R.drawable.hi);
                } else {
                    levelOneButton.setBackground(ContextCompat.getDrawable(this, R.drawable.hf));
                    levelTwoButton.setBackground(ContextCompat.getDrawable(this, R.drawable.hh));
                    levelThreeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.hi));
                }
            }
            // Restores the draft text and removes it from preferences; a null value means nothing
            // was saved.
            if (content != null) {
                mCommentEditText.setText(content);
                localEditor.putString(commentKey, null);
            }
            localEditor.commit();
            commitButton.setVisibility(View.VISIBLE);
        } else {
            // Reached only when readIntentExtras found an existing rating. lockCommentView makes
            // the screen read-only and setState then shows the saved level, for example score 4
            // shows the level-four layer and label.
            lockCommentView();
            levelChecked = true;
            mCommentEditText.setText(mCommentContent);
            setState(level);
        }
    }

    /**
     * Freezes the screen after a comment exists. It hides the commit button, shows the submitted
     * layout and removes every level click listener so the rating can no longer change.
     */
    private void lockCommentView() {
        commitButton.setVisibility(View.GONE);
        submittedLayout.setVisibility(View.VISIBLE);

        levelZeroButton.setOnClickListener(null);
        levelOneButton.setOnClickListener(null);
        levelTwoButton.setOnClickListener(null);
        levelThreeButton.setOnClickListener(null);
        levelFourButton.setOnClickListener(null);

        // An empty comment hides the text box entirely. Any other value, including null, is shown
        // but disabled, unfocusable and unclickable, with the h1 background.
        if ("".equals(mCommentContent)) {
            mCommentEditText.setVisibility(View.GONE);
        } else {
            if (sdkVersion < 16) {
                mCommentEditText.setBackgroundResource(R.drawable.h1);
            } else {
                mCommentEditText.setBackground(ContextCompat.getDrawable(this, R.drawable.h1));
            }
            mCommentEditText.setText(mCommentContent);
            mCommentEditText.setEnabled(false);
            mCommentEditText.setFocusable(false);
            mCommentEditText.setFocusableInTouchMode(false);
            mCommentEditText.setClickable(false);
            mCommentEditText.setOnLongClickListener(null);
        }
    }

    /**
     * Fills the header from the fields set in readIntentExtras. The thumbnail loads with a rounded
     * yu placeholder, and the channel icon falls back to gt.
     */
    private void fillHeader() {
        titleText.setText(articleTitle);
        thumbnailView.setUrl(ImageRequest.of(thumbnailUrl,
                new RoundedBitmapDrawable(BitmapUtils2.getBitmap(R.drawable.yu), BitmapUtils2.getDefaultColor()), null, -1).build());
        sourceText.setText(channelName);
        channelIcon.setUrl(ImageRequest.from(channelIconUrl, null, null, R.drawable.gt).build());
        UserInfo info = UserInfoManager.getInstance().getUserInfo();
        // The user name is set only when user info exists and reports itself available; otherwise
        // the layout's own text stays.
        if (info != null && info.isAvailable()) {
            userNameText.setText(info.getName());
        }
    }

    /**
     * Reports each touch to EventCollector twice, once before dispatch and once after with the
     * real dispatch result, and returns that result unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean isDispatch = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, isDispatch, false);
        return isDispatch;
    }

    /**
     * Hides the soft keyboard for the window that owns the given view; it is used when the text
     * box loses focus and when commit is pressed.
     */
    public void hideKeyboard(View commentEditTextView) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(commentEditTextView.getWindowToken(), 0);
    }

    /**
     * quitActivity runs first so the draft and comment state are committed to preferences before
     * the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        quitActivity();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras(getIntent());
        setContentView(R.layout.qp);
        // Preferences must be opened before applyCommentState and quitActivity use them, and after
        // readIntentExtras has built the key names.
        prefs = getSharedPreferences("sp_rose_live_comment", 0);
        initViews();
        // Passes the flag from readIntentExtras, so an item that is already commented never gets
        // level or commit listeners.
        bindListeners(mIsCommented);
        applyCommentState(mIsCommented, mCommentLevel);
        fillHeader();
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object data) {
        if (((HttpTag) request.tag).equals(HttpTag.POST_ROSE_LIVE_COMMENT) && ((String) data) != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(levelKey, -1);
            editor.putString(commentKey, null);
            editor.commit();
            String result = (String) data;
            // Any reply that contains "ok" anywhere counts as success, so the two failure checks
            // below apply only when "ok" is absent.
            if (!result.contains("ok")) {
                // A reply containing this fixed marker is treated as "already rated": both flags
                // are set so quitActivity will clear the draft, but the view is not locked here.
                if (result.contains("\u5df2\u7ecf\u8bc4\u4ef7")) {
                    mIsCommented = true;
                    commentSubmitted = true;
                    ToastHelper.getInstance().showSuccess("\u6bcf\u573a\u76f4\u64ad\u53ea\u80fd\u8bc4\u4ef7\u4e00\u6b21\uff0c\u60a8\u5df2\u7ecf\u8bc4\u4ef7\u8fc7\u4e86");
                    return;
                }
                // Any other reply is a failure: the level and trimmed text just sent are written
                // back as a draft, so the next visit restores them through applyCommentState.
                mIsCommented = false;
                editor.putInt(levelKey, mCommentLevel);
                editor.putString(commentKey, mCommentContent);
                editor.commit();
                ToastHelper.getInstance().showSuccess("\u8bc4\u4ef7\u5931\u8d25");
                return;
            }
            // On success commentSucceeded makes quitActivity store 2 under commentStateKey, and
            // lockCommentView turns the screen read-only at once.
            mIsCommented = true;
            commentSubmitted = true;
            commentSucceeded = true;
            lockCommentView();
            ToastHelper.getInstance().showShort(getResources().getString(R.string.pd));
        }
    }

    /**
     * Saves the exit state before delegating to the superclass. If no reply has confirmed a
     * comment, the current text is saved and the level is saved only if one was chosen. For
     * example, typing text with no level picked stores the text and -1.
     */
    @Override
    public void quitActivity() {
        boolean success = false;
        SharedPreferences.Editor editor = prefs.edit();
        if (!commentSubmitted) {
            editor.putString(commentKey, mCommentEditText.getText().toString());
            if (levelChecked) {
                editor.putInt(levelKey, mCommentLevel);
            } else {
                editor.putInt(levelKey, -1);
            }
        } else {
            editor.putString(commentKey, null);
            editor.putInt(levelKey, -1);
        }
        // An "already rated" reply sets commentSubmitted but not commentSucceeded, so that case
        // clears the draft yet still stores -1 as the state.
        if (commentSucceeded) {
            success = true;
        }
        if (success) {
            editor.putInt(commentStateKey, 2);
        } else {
            editor.putInt(commentStateKey, -1);
        }
        editor.commit();
        super.quitActivity();
    }

    /**
     * Picks the API-level-appropriate call to set the commit button's background; the callers pass
     * h0 when a level becomes chosen.
     */
    public void setCommitButtonBg(int id) {
        if (sdkVersion < 16) {
            commitButton.setBackgroundResource(id);
        } else {
            commitButton.setBackground(ContextCompat.getDrawable(this, id));
        }
    }

    // Shows the layer and label of the chosen rating level and updates the level buttons' backgrounds.
    public void setState(int level) {
        // Each case shows only the label for its level and at most one of the four layers; level 0
        // shows none. Buttons up to the chosen level get their own drawables (hg, hf, hh, hi) and
        // higher buttons get a shared fixed id. The level-four button uses h3 only when level 4 is
        // chosen and h4 otherwise. Every branch returns right after its API-specific background
        // calls.
        switch (level) {
            // Level 0 gives the zero button its own fixed id and gives buttons one to three the
            // shared id, unlike every other case, where the zero button keeps hg.
            case 0:
                levelFourLayer.setVisibility(View.INVISIBLE);
                levelOneLayer.setVisibility(View.INVISIBLE);
                levelTwoLayer.setVisibility(View.INVISIBLE);
                levelZeroLayerView.setVisibility(View.INVISIBLE);
                levelZeroText.setVisibility(View.VISIBLE);
                levelOneText.setVisibility(View.INVISIBLE);
                levelTwoText.setVisibility(View.INVISIBLE);
                levelThreeText.setVisibility(View.INVISIBLE);
                levelFourText.setVisibility(View.INVISIBLE);
                if (sdkVersion < 16) {
                    levelZeroButton.setBackgroundResource(2131231519);
                    levelOneButton.setBackgroundResource(2131231865);
                    levelTwoButton.setBackgroundResource(2131231865);
                    levelThreeButton.setBackgroundResource(2131231865);
                    levelFourButton.setBackgroundResource(R.drawable.h4);
                    return;
                }
                levelZeroButton.setBackground(ContextCompat.getDrawable(this, 2131231519));
                levelOneButton.setBackground(ContextCompat.getDrawable(this, 2131231865));
                levelTwoButton.setBackground(ContextCompat.getDrawable(this, 2131231865));
                levelThreeButton.setBackground(ContextCompat.getDrawable(this, 2131231865));
                levelFourButton.setBackground(ContextCompat.getDrawable(this, R.drawable.h4));
                return;
            case 1:
                levelFourLayer.setVisibility(View.INVISIBLE);

                levelZeroLayerView.setVisibility(View.INVISIBLE);
                levelOneLayer.setVisibility(View.VISIBLE);
                levelTwoLayer.setVisibility(View.INVISIBLE);

                levelZeroText.setVisibility(View.INVISIBLE);
                levelOneText.setVisibility(View.VISIBLE);
                levelTwoText.setVisibility(View.INVISIBLE);
                levelThreeText.setVisibility(View.INVISIBLE);
                levelFourText.setVisibility(View.INVISIBLE);
                if (sdkVersion < 16) {
                    levelZeroButton.setBackgroundResource(R.drawable.hg);
                    levelOneButton.setBackgroundResource(R.drawable.hf);
                    levelTwoButton.setBackgroundResource(2131231865);
                    levelThreeButton.setBackgroundResource(2131231865);
                    levelFourButton.setBackgroundResource(R.drawable.h4);
                    return;
                }
                levelZeroButton.setBackground(ContextCompat.getDrawable(this, R.drawable.hg));
                levelOneButton.setBackground(ContextCompat.getDrawable(this, R.drawable.hf));
                levelTwoButton.setBackground(ContextCompat.getDrawable(this, 2131231865));
                levelThreeButton.setBackground(ContextCompat.getDrawable(this, 2131231865));
                levelFourButton.setBackground(ContextCompat.getDrawable(this, R.drawable.h4));
                return;
            case 2:
                levelFourLayer.setVisibility(View.INVISIBLE);
                levelOneLayer.setVisibility(View.INVISIBLE);

                levelZeroLayerView.setVisibility(View.INVISIBLE);

                levelTwoLayer.setVisibility(View.VISIBLE);

                levelZeroText.setVisibility(View.INVISIBLE);
                levelOneText.setVisibility(View.INVISIBLE);
                levelTwoText.setVisibility(View.VISIBLE);
                levelThreeText.setVisibility(View.INVISIBLE);
                levelFourText.setVisibility(View.INVISIBLE);
                if (sdkVersion < 16) {
                    levelZeroButton.setBackgroundResource(R.drawable.hg);
                    levelOneButton.setBackgroundResource(R.drawable.hf);
                    levelTwoButton.setBackgroundResource(R.drawable.hh);
                    levelThreeButton.setBackgroundResource(2131231865);
                    levelFourButton.setBackgroundResource(R.drawable.h4);
                    return;
                }
                levelZeroButton.setBackground(ContextCompat.getDrawable(this, R.drawable.hg));
                levelOneButton.setBackground(ContextCompat.getDrawable(this, R.drawable.hf));
                levelTwoButton.setBackground(ContextCompat.getDrawable(this, R.drawable.hh));
                levelThreeButton.setBackground(ContextCompat.getDrawable(this, 2131231865));
                levelFourButton.setBackground(ContextCompat.getDrawable(this, R.drawable.h4));
                return;
            // Level 3 shows levelZeroLayerView, the same layer applyCommentState shows for its
            // default state.
            case 3:
                levelFourLayer.setVisibility(View.INVISIBLE);
                levelOneLayer.setVisibility(View.INVISIBLE);
                levelTwoLayer.setVisibility(View.INVISIBLE);

                levelZeroLayerView.setVisibility(View.VISIBLE);

                levelZeroText.setVisibility(View.INVISIBLE);
                levelOneText.setVisibility(View.INVISIBLE);
                levelTwoText.setVisibility(View.INVISIBLE);
                levelThreeText.setVisibility(View.VISIBLE);
                levelFourText.setVisibility(View.INVISIBLE);
                if (sdkVersion < 16) {
                    levelZeroButton.setBackgroundResource(R.drawable.hg);
                    levelOneButton.setBackgroundResource(R.drawable.hf);
                    levelTwoButton.setBackgroundResource(R.drawable.hh);
                    levelThreeButton.setBackgroundResource(R.drawable.hi);
                    levelFourButton.setBackgroundResource(R.drawable.h4);
                    return;
                }
                levelZeroButton.setBackground(ContextCompat.getDrawable(this, R.drawable.hg));
                levelOneButton.setBackground(ContextCompat.getDrawable(this, R.drawable.hf));
                levelTwoButton.setBackground(ContextCompat.getDrawable(this, R.drawable.hh));
                levelThreeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.hi));
                levelFourButton.setBackground(ContextCompat.getDrawable(this, R.drawable.h4));
                return;
            case 4:
                levelFourLayer.setVisibility(View.VISIBLE);
                levelOneLayer.setVisibility(View.INVISIBLE);
                levelTwoLayer.setVisibility(View.INVISIBLE);

                levelZeroLayerView.setVisibility(View.INVISIBLE);

                levelZeroText.setVisibility(View.INVISIBLE);
                levelOneText.setVisibility(View.INVISIBLE);
                levelTwoText.setVisibility(View.INVISIBLE);
                levelThreeText.setVisibility(View.INVISIBLE);
                levelFourText.setVisibility(View.VISIBLE);
                if (sdkVersion < 16) {
                    levelZeroButton.setBackgroundResource(R.drawable.hg);
                    levelOneButton.setBackgroundResource(R.drawable.hf);
                    levelTwoButton.setBackgroundResource(R.drawable.hh);
                    levelThreeButton.setBackgroundResource(R.drawable.hi);
                    levelFourButton.setBackgroundResource(R.drawable.h3);
                    return;
                }
                levelZeroButton.setBackground(ContextCompat.getDrawable(this, R.drawable.hg));
                levelOneButton.setBackground(ContextCompat.getDrawable(this, R.drawable.hf));
                levelTwoButton.setBackground(ContextCompat.getDrawable(this, R.drawable.hh));
                levelThreeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.hi));
                levelFourButton.setBackground(ContextCompat.getDrawable(this, R.drawable.h3));
                return;
            // Any value outside 0 to 4, for example -1 or 7, is drawn exactly like level 3.
            default:
                levelFourLayer.setVisibility(View.INVISIBLE);
                levelOneLayer.setVisibility(View.INVISIBLE);
                levelTwoLayer.setVisibility(View.INVISIBLE);
                levelZeroLayerView.setVisibility(View.VISIBLE);
                levelZeroText.setVisibility(View.INVISIBLE);
                levelOneText.setVisibility(View.INVISIBLE);
                levelTwoText.setVisibility(View.INVISIBLE);
                levelThreeText.setVisibility(View.VISIBLE);
                levelFourText.setVisibility(View.INVISIBLE);
                if (sdkVersion < 16) {
                    levelZeroButton.setBackgroundResource(R.drawable.hg);
                    levelOneButton.setBackgroundResource(R.drawable.hf);
                    levelTwoButton.setBackgroundResource(R.drawable.hh);
                    levelThreeButton.setBackgroundResource(R.drawable.hi);
                    levelFourButton.setBackgroundResource(R.drawable.h4);
                    return;
                }
                levelZeroButton.setBackground(ContextCompat.getDrawable(this, R.drawable.hg));
                levelOneButton.setBackground(ContextCompat.getDrawable(this, R.drawable.hf));
                levelTwoButton.setBackground(ContextCompat.getDrawable(this, R.drawable.hh));
                levelThreeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.hi));
                levelFourButton.setBackground(ContextCompat.getDrawable(this, R.drawable.h4));
                return;
        }
    }

    /**
     * Binds every view by id. The title is changed only when readIntentExtras already found a
     * rating, which is why onCreate calls that method first.
     */
    protected void initViews() {
        this.titleBar = (TitleBar) findViewById(R.id.a_c);
        if (this.mIsCommented) {
            this.titleBar.setTitleText("\u6211\u7684\u8bc4\u4ef7");
        }
        this.loadingView = (StatefulLoadingView) findViewById(R.id.x_);
        this.titleText = (TextView) findViewById(R.id.yb);
        this.thumbnailView = (AsyncImageView) findViewById(R.id.a5m);
        this.channelIcon = (AsyncImageBroderView) findViewById(R.id.ua);
        this.sourceText = (TextView) findViewById(R.id.ug);
        this.extraText = (TextView) findViewById(R.id.a04);
        this.levelZeroText = (TextView) findViewById(R.id.ju);
        this.levelOneText = (TextView) findViewById(R.id.jt);
        this.levelTwoText = (TextView) findViewById(R.id.js);
        this.levelThreeText = (TextView) findViewById(R.id.jq);
        this.levelFourText = (TextView) findViewById(R.id.jr);
        this.levelZeroLayer = findViewById(R.id.a5h);
        this.levelOneLayer = findViewById(R.id.a5j);
        this.levelTwoLayer = findViewById(R.id.a5i);
        this.levelZeroLayerView = findViewById(R.id.a5g);
        this.levelFourLayer = findViewById(R.id.a5f);
        this.levelZeroButton = (ImageView) findViewById(R.id.lx);
        this.levelOneButton = findViewById(R.id.ls);
        this.levelTwoButton = findViewById(R.id.jp);
        this.levelThreeButton = findViewById(R.id.lk);
        this.levelFourButton = (ImageView) findViewById(R.id.lp);
        this.mCommentEditText = (EditText) findViewById(R.id.a5k);
        this.commitButton = (Button) findViewById(R.id.a5d);
        this.vipBadge = (ImageView) findViewById(R.id.cdg);
        // The badge shows only when readIntentExtras found video data on the item; otherwise it is
        // removed from layout.
        this.vipBadge.setVisibility(this.hasVideoChannel ? View.VISIBLE : View.GONE);
        // gw is the commit button's starting background; the first level choice replaces it with
        // h0 through setCommitButtonBg.
        if (sdkVersion < 16) {
            this.commitButton.setBackgroundResource(R.drawable.gw);
        } else {
            this.commitButton.setBackground(ContextCompat.getDrawable(this, R.drawable.gw));
        }
        this.userNameText = (TextView) findViewById(R.id.a5n);
        this.userLayout = findViewById(R.id.a5e);
        this.submittedLayout = (RelativeLayout) findViewById(R.id.a5l);
        this.inputLayout = (RelativeLayout) findViewById(R.id.a5b);
    }

    /**
     * Reads the two possible extras. When liveCommentItem is present it wins and mItem is used
     * only for the video check; otherwise mItem supplies everything. With neither, a toast is
     * shown and the activity finishes.
     */
    protected void readIntentExtras(Intent intent) {
        if (intent != null) {
            this.liveCommentItem = (RoseLiveCommentItem) intent.getSerializableExtra("rose_live_detail_data");
            this.mItem = (Item) intent.getParcelableExtra("com.tencent.reading.detail");
        }
        if (this.liveCommentItem != null || this.mItem != null) {
            UserInfo user = UserInfoManager.getInstance().getUserInfo();
            if (this.liveCommentItem != null) {
                // The three keys get the uin and news id appended. For example, uin 123 and news
                // id N1 turn commentKey into ROSE_COMMENT123N1. A second call would append a
                // second suffix, so this runs once per instance.
                this.commentKey += user.getUin() + this.liveCommentItem.getNewsid();
                this.levelKey += user.getUin() + this.liveCommentItem.getNewsid();
                this.commentStateKey += user.getUin() + this.liveCommentItem.getNewsid();
                // An existing rating from the item sets mIsCommented, which later disables
                // listeners, changes the title and locks the view; the saved score and content
                // become the displayed values.
                if (this.liveCommentItem.isCommented()) {
                    this.mIsCommented = true;
                    this.mCommentLevel = this.liveCommentItem.getScore();
                    this.mCommentContent = this.liveCommentItem.getContent();
                }
                this.articleTitle = this.liveCommentItem.getTitle();
                this.thumbnailUrl = this.liveCommentItem.getThumbnails();
                this.channelName = this.liveCommentItem.getChlname();
                this.channelIconUrl = this.liveCommentItem.getIcon();
                this.artId = this.liveCommentItem.getNewsid();
                if (this.mItem == null) {
                    return;
                }
                // hasVideoChannel becomes true when the item has a non-empty zhibo vid or a
                // video_channel holding a video; both returns end the method.
                if (!StringUtils2.isEmpty((CharSequence) this.mItem.getZhibo_vid()) || (this.mItem.video_channel != null && this.mItem.video_channel.video != null)) {
                    this.hasVideoChannel = true;
                    return;
                }
                return;
            }
            // Fallback path when only mItem was passed. Keys use the item id, and the first entry
            // of the thumbnail array is used as the header image.
            if (this.mItem != null) {
                this.commentKey += user.getUin() + this.mItem.getId();
                this.levelKey += user.getUin() + this.mItem.getId();
                this.commentStateKey += user.getUin() + this.mItem.getId();
                this.articleTitle = this.mItem.getTitle();
                this.thumbnailUrl = this.mItem.getThumbnails()[0];
                this.channelName = this.mItem.getSource();
                this.channelIconUrl = this.mItem.getChlicon();
                this.artId = this.mItem.getId();
            }
        } else {
            ToastHelper.getInstance().showDefault("数据异常\n加载信息失败");
            finish();
        }
    }

    /**
     * The back button is always bound. The level buttons, text watcher, focus listener and commit
     * button are bound only when commented is false, so a rated item stays read-only.
     */
    protected void bindListeners(boolean commented) {
        TitleBar titleBar2 = this.titleBar;
        if (titleBar2 != null) {
            titleBar2.setOnLeftBtnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    RoseCommentOnLiveActivity.this.onBackPressed();
                }
            });
        }
        if (!commented) {
            // Each level click redraws the buttons through setState, records the level and marks a
            // level as chosen. The first choice, while still uncommented, also switches the commit
            // button to h0. The four listeners below follow the same pattern for levels 1 to 4.
            this.levelZeroButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RoseCommentOnLiveActivity.this.setState(0);
                    RoseCommentOnLiveActivity.this.mCommentLevel = 0;
                    RoseCommentOnLiveActivity.this.levelChecked = true;
                    if (!RoseCommentOnLiveActivity.this.mIsCommented && !RoseCommentOnLiveActivity.this.buttonUpdated) {
                        RoseCommentOnLiveActivity.this.setCommitButtonBg(R.drawable.h0);
                        RoseCommentOnLiveActivity.this.buttonUpdated = true;
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
            this.levelOneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RoseCommentOnLiveActivity.this.setState(1);
                    RoseCommentOnLiveActivity.this.mCommentLevel = 1;
                    RoseCommentOnLiveActivity.this.levelChecked = true;
                    if (!RoseCommentOnLiveActivity.this.mIsCommented && !RoseCommentOnLiveActivity.this.buttonUpdated) {
                        RoseCommentOnLiveActivity.this.setCommitButtonBg(R.drawable.h0);
                        RoseCommentOnLiveActivity.this.buttonUpdated = true;
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
            this.levelTwoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RoseCommentOnLiveActivity.this.setState(2);
                    RoseCommentOnLiveActivity.this.mCommentLevel = 2;
                    RoseCommentOnLiveActivity.this.levelChecked = true;
                    if (!RoseCommentOnLiveActivity.this.mIsCommented && !RoseCommentOnLiveActivity.this.buttonUpdated) {
                        RoseCommentOnLiveActivity.this.setCommitButtonBg(R.drawable.h0);
                        RoseCommentOnLiveActivity.this.buttonUpdated = true;
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
            this.levelThreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RoseCommentOnLiveActivity.this.setState(3);
                    RoseCommentOnLiveActivity.this.mCommentLevel = 3;
                    RoseCommentOnLiveActivity.this.levelChecked = true;
                    if (!RoseCommentOnLiveActivity.this.mIsCommented && !RoseCommentOnLiveActivity.this.buttonUpdated) {
                        RoseCommentOnLiveActivity.this.setCommitButtonBg(R.drawable.h0);
                        RoseCommentOnLiveActivity.this.buttonUpdated = true;
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
            // Level 4 is the only level that gives the level-four button the h3 background in
            // setState.
            this.levelFourButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RoseCommentOnLiveActivity.this.setState(4);
                    RoseCommentOnLiveActivity.this.mCommentLevel = 4;
                    RoseCommentOnLiveActivity.this.levelChecked = true;
                    if (!RoseCommentOnLiveActivity.this.mIsCommented && !RoseCommentOnLiveActivity.this.buttonUpdated) {
                        RoseCommentOnLiveActivity.this.setCommitButtonBg(R.drawable.h0);
                        RoseCommentOnLiveActivity.this.buttonUpdated = true;
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
            this.mCommentEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable temp) {
                    if (temp.length() == RoseCommentOnLiveActivity.this.mMaxCommentLength + 1) {
                        RoseCommentOnLiveActivity.this.mCommentEditText.setText(temp.toString().substring(0, RoseCommentOnLiveActivity.this.mMaxCommentLength));
                        RoseCommentOnLiveActivity.this.mCommentEditText.setSelection(temp.length() - 1);
                        ToastHelper.getInstance().showSuccess(RoseCommentOnLiveActivity.this.getResources().getString(R.string.od));
                    }
                }
            });
            this.mCommentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus hides the keyboard, so tapping away from the text box closes
                    // the keyboard.
                    if (!hasFocus) {
                        RoseCommentOnLiveActivity.this.hideKeyboard(v);
                    }
                }
            });
            this.commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    RoseCommentOnLiveActivity.this.hideKeyboard(view);
                    if (!RoseCommentOnLiveActivity.this.levelChecked) {
                        ToastHelper.getInstance().showSuccess("请选择您的态度");
                    } else if (NetStatusReceiver.isNetworkAvailable()) {
                        new AlertDialog.Builder(RoseCommentOnLiveActivity.this).setTitle("")
                                .setMessage("每场付费直播只可评价一次，发表后不可修改。")
                                .setPositiveButton("发表评价", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SharedPreferences.Editor localEditor = RoseCommentOnLiveActivity.this.prefs.edit();
                                        // Blank lines are trimmed before sending, and the trimmed
                                        // text is what a later failure saves as the draft.
                                        RoseCommentOnLiveActivity.this.mCommentContent = StringUtils2.trimBlankLines(RoseCommentOnLiveActivity.this.mCommentEditText.getText().toString());
                                        // The network is checked again because it can drop while
                                        // the dialog is open. When it is up, the request carries
                                        // the level as a string (for example "4") and this
                                        // activity receives the reply in onHttpRecvOK.
                                        if (NetStatusReceiver.isNetworkAvailable()) {
                                            ThreadPoolHelper.startHttpTask(NewsRequestBuilder.getInstance().buildSubmitLiveCommentRequest(RoseCommentOnLiveActivity.this.artId, RoseCommentOnLiveActivity.this.mCommentContent, "" + RoseCommentOnLiveActivity.this.mCommentLevel), RoseCommentOnLiveActivity.this);
                                            return;
                                        }
                                        // The network dropped after confirmation, so the level and
                                        // trimmed text are saved as a draft for the next visit and
                                        // nothing is sent.
                                        RoseCommentOnLiveActivity.this.mIsCommented = false;
                                        localEditor.putInt(RoseCommentOnLiveActivity.this.levelKey, RoseCommentOnLiveActivity.this.mCommentLevel);
                                        localEditor.putString(RoseCommentOnLiveActivity.this.commentKey, RoseCommentOnLiveActivity.this.mCommentContent);
                                        localEditor.commit();
                                        ToastHelper.getInstance().showSuccess(RoseCommentOnLiveActivity.this.getResources().getString(R.string.pe));
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                    } else {
                        ToastHelper.getInstance().showSuccess("请检查网络");
                    }
                    EventCollector.getInstance().onViewClicked(view);
                }
            });
        }
    }

}
