/*
 * Builds a paged emoji keyboard and switches a bound panel view between it and the soft keyboard.
 * initView inflates the layout, builds one RecyclerView grid per page of emotions and hands them
 * to a ViewPager whose scrolling drives the ChangeColorPageIndicator. Nothing toggles until
 * bindViews has stored the panel, button, anchor and EditText; the button's click then calls
 * showPanel or hidePanel, sizing the panel to a keyboard height measured live, read from
 * ConfigPrefs, or derived from the screen. Subclasses supply adjustLayoutBeforeToggle and
 * restoreLayoutAfterToggle, which are called around each swap with the keyboard to hold the
 * surrounding layout steady.
 */
package com.tencent.reading.pubweibo.emotion;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.feeds.R;
import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.lua.LuaController;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.support.v7.widget.GridLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class EmotionPanelViewBase extends FrameLayout {
    /**
     * When true, showPanel and hidePanel animate the panel height over 200 ms instead of setting
     * it at once.
     */
    protected boolean animated = false;
    /**
     * Set by each animator's start callback and cleared on end or cancel; while true, showPanel's
     * non-keyboard path ignores the call.
     */
    protected boolean animating = false;
    public View anchorView;
    protected EditText editText;
    protected View emotionButton;
    public View emotionPanel;
    protected ArrayList<RecyclerView> pages;
    protected final int typeOne = 1;
    protected final int typeTwo = 2;
    private boolean useCommentEmotion = true;
    protected Context context;
    protected Handler handler;
    /**
     * The button sets this to 1 when it shows the panel and to 2 when it hands input back to the
     * keyboard.
     */
    protected int inputMode;
    protected boolean keyboardVisible;
    protected ChangeColorPageIndicator pageIndicator;
    protected View rootAnchor;
    protected String TAG = "EmotionPanelViewBase";
    /**
     * Picks the "from" property on click reports: 2 gives "comment", 1 gives "weibo", and any
     * other value adds no property.
     */
    protected int source;
    protected ViewPager viewPager;

    public EmotionPanelViewBase(Context context2) {
        super(context2);
        initView(context2);
    }

    public EmotionPanelViewBase(Context context2, AttributeSet attributeSet) {
        super(context2, attributeSet);
        initView(context2);
    }

    public EmotionPanelViewBase(Context context2, AttributeSet attributeSet, int i) {
        super(context2, attributeSet, i);
        initView(context2);
    }

    /**
     * Called afresh at every use, so useCommentEmotion must be settled before the pages are built,
     * or page counts and slices could come from different arrays.
     */
    private Emotion[] getEmotion() {
        return this.useCommentEmotion ? EmojiCatalog.emojisCompact : EmojiCatalog.emojis;
    }

    /**
     * Prefers the live keyboard height and stores it for later. Otherwise it uses the stored
     * value, and failing that three sevenths of the screen's long side, so 2100 px gives 900.
     */
    private int getKeyboardHeight() {
        int keyboardHeightNow = getKeyboardHeightNow();
        if (keyboardHeightNow <= 0) {
            keyboardHeightNow = ConfigPrefs.getConfigInt("Emotion_keyboard_height");
            if (keyboardHeightNow <= 0) {
                keyboardHeightNow = (DeviceUtils2.getScreenLongSide() * 3) / 7;
            }
        } else {
            ConfigPrefs.setConfigInt("Emotion_keyboard_height", keyboardHeightNow);
        }
        return keyboardHeightNow;
    }

    private int getKeyboardHeightNow() {
        Rect rect = new Rect();
        ((Activity) this.context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Whatever the visible frame and status bar don't cover is taken as keyboard; with long
        // side 2000, status bar 60 and visible height 1100 this gives 840.
        return (DeviceUtils2.getScreenLongSide() - DeviceUtils2.getStatusBarHeight(this.context)) - rect.height();
    }

    private void initEmotionPages(Context context2) {
        KBConfigData config = LuaController.getInstance().getConfigData();
        if (config != null) {
            this.useCommentEmotion = config.useCommentEmotionA();
        }
        this.pages = new ArrayList<>();
        // 28 emotions per page, laid out in a grid of 7 columns
        int length = (getEmotion().length / 28) + 1;
        this.pageIndicator.setCount(length);
        for (int i = 0; i < length; i++) {
            RecyclerView recyclerView = new RecyclerView(context2);
            recyclerView.setLayoutParams(new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            recyclerView.setLayoutManager(new GridLayoutManager(context2, 7));
            int start = i * 28;
            int end = (i + 1) * 28;
            // The last page is clamped to the array end; for 60 emotions page 2 covers 56 to 60
            // and holds 4 items.
            if (end > getEmotion().length) {
                end = getEmotion().length;
            }
            // Each page gets its own adapter over a copied slice, so a click reports the Emotion
            // from that page's range.
            EmotionAdapter emotionAdapter = new EmotionAdapter(Arrays.asList(Arrays.copyOfRange(getEmotion(), start, end)));
            emotionAdapter.setOnEmotionClickListener(new EmotionAdapter.OnEmotionClickListener() {
                @Override
                public void onEmotionClick(Emotion emojiItem) {
                    if (EmotionPanelViewBase.this.editText == null) {
                        return;
                    }
                    // Ordinary items are inserted at the cursor; an insertion failure is logged
                    // and the text is left unchanged.
                    if (!EmojiCatalog.deleteKey.equals(emojiItem.text)) {
                        try {
                            EmotionPanelViewBase.this.editText.getText().insert(EmotionPanelViewBase.this.editText.getSelectionStart(), emojiItem.text);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Simulate a DEL key press for the delete item
                        EmotionPanelViewBase.this.editText.dispatchKeyEvent(new KeyEvent(0, 0, 0, 67, 0, 0, 0, 0, 6));
                    }
                }
            });
            recyclerView.setAdapter(emotionAdapter);
            this.pages.add(recyclerView);
        }
    }

    private void initView(Context context2) {
        this.context = context2;
        View inflate = LayoutInflater.from(context2).inflate(R.layout.emoji_view_layout, this);
        // The indicator must be looked up before initEmotionPages, which calls setCount on it.
        this.pageIndicator = (ChangeColorPageIndicator) inflate.findViewById(R.id.indicator);
        initEmotionPages(context2);
        this.viewPager = (ViewPager) inflate.findViewById(R.id.emotion_viewpage);
        // All pages are built up front and kept in the pages list; the adapter only attaches and
        // detaches those same views, and isViewFromObject matches them by identity.
        this.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(EmotionPanelViewBase.this.pages.get(position));
            }

            @Override
            public int getCount() {
                return EmotionPanelViewBase.this.pages.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(EmotionPanelViewBase.this.pages.get(position));
                return EmotionPanelViewBase.this.pages.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return ((View) object) == view;
            }
        });
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Feeds each scroll frame's position and fraction to the indicator so the checked
                // color slides between dots with the finger.
                EmotionPanelViewBase.this.pageIndicator.setPositionWithOffset(position, positionOffset);
            }

            @Override
            public void onPageSelected(int i) {
            }
        });
        this.handler = new Handler(Looper.getMainLooper());
    }

    private void setupEmotionButton(View view) {
        this.emotionButton = view;
        // Enlarges the button's touch area by 20dp so a small icon is easier to hit.
        DeviceUtils2.expandTouchArea(view, DeviceUtils2.dipToPx(20));
        this.emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat clicks and clicks before a panel is bound do nothing, but the click
                // is still passed to EventCollector below.
                if (!DeviceUtils2.isRapidClick() && EmotionPanelViewBase.this.emotionPanel != null) {
                    PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                    if (EmotionPanelViewBase.this.source == 2) {
                        propertiesSafeWrapper.put("from", "comment");
                    } else if (EmotionPanelViewBase.this.source == 1) {
                        propertiesSafeWrapper.put("from", "weibo");
                    }
                    // A visible panel means the user wants the keyboard back, so hidePanel(true)
                    // restores it; otherwise the panel is shown.
                    if (EmotionPanelViewBase.this.emotionPanel.getVisibility() == View.VISIBLE) {
                        EmotionPanelViewBase.this.inputMode = 2;
                        EmotionPanelViewBase.this.keyboardVisible = false;
                        EmotionPanelViewBase.this.hidePanel(true);
                        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_emotion_show_keyboard_click", propertiesSafeWrapper);
                    } else {
                        EmotionPanelViewBase.this.inputMode = 1;
                        EmotionPanelViewBase emotionPanelViewBase = EmotionPanelViewBase.this;
                        // Whether the keyboard is up decides the show path: true swaps panel for
                        // keyboard in place, false grows the panel on its own.
                        emotionPanelViewBase.keyboardVisible = emotionPanelViewBase.isKeyboardVisible();
                        EmotionPanelViewBase emotionPanelViewBase2 = EmotionPanelViewBase.this;
                        emotionPanelViewBase2.showPanel(emotionPanelViewBase2.keyboardVisible);
                        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_emotion_show_emotion_click", propertiesSafeWrapper);
                    }
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    abstract void adjustLayoutBeforeToggle();

    protected EmotionPanelViewBase bindViews(ViewGroup viewGroup, View view, View view2, EditText editText2, View view3) {
        // If any of the first four views is null, nothing is bound and null is returned, so
        // callers that chain must check the result.
        if (viewGroup == null || view == null || view2 == null || editText2 == null) {
            return null;
        }
        this.emotionPanel = viewGroup;
        setupEmotionButton(view);
        this.anchorView = view2;
        bindEditText(editText2);
        this.rootAnchor = view3;
        view3.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                ((Activity) EmotionPanelViewBase.this.context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // The gap between the long side and the visible frame's bottom is taken as
                // keyboard height; long side 2000 with bottom 1200 gives 800.
                int screenLongSide = DeviceUtils2.getScreenLongSide() - rect.bottom;
                int configInt = ConfigPrefs.getConfigInt("Emotion_keyboard_height");
                // Remember the first plausible keyboard height
                if (configInt == 0 && screenLongSide > 200) {
                    ConfigPrefs.setConfigInt("Emotion_keyboard_height", screenLongSide);
                }
            }
        });
        return this;
    }

    protected void bindEditText(EditText editText2) {
        this.editText = editText2;
        editText2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only a finger lift on the EditText while the panel is visible swaps the panel
                // back to the keyboard.
                if (motionEvent.getAction() != MotionEvent.ACTION_UP || EmotionPanelViewBase.this.emotionPanel == null || EmotionPanelViewBase.this.emotionPanel.getVisibility() != View.VISIBLE) {
                    return false;
                }
                EmotionPanelViewBase.this.hidePanel(true);
                // Returning false leaves the touch unconsumed, so the EditText still handles it
                // and places the cursor.
                return false;
            }
        });
    }

    /**
     * keyboardShowing is true when the keyboard is showing and the panel should take its place.
     */
    public void showPanel(boolean keyboardShowing) {
        if (this.emotionButton != null && this.emotionPanel != null) {
            // Measured before hideKeyboard runs, so a visible keyboard's height is read and stored
            // while it is still on screen.
            int keyboardHeight = getKeyboardHeight();
            if (keyboardShowing) {
                // Freeze the layout, drop the keyboard, and give the panel the keyboard's height
                // so it fills the same space, then let the subclass restore its layout.
                adjustLayoutBeforeToggle();
                hideKeyboard();
                this.emotionButton.setSelected(true);
                this.emotionPanel.getLayoutParams().height = keyboardHeight;
                requestLayout();
                this.emotionPanel.setVisibility(View.VISIBLE);
                restoreLayoutAfterToggle();
            } else if (!this.animating) {
                this.emotionButton.setSelected(true);
                this.emotionPanel.setVisibility(View.VISIBLE);
                if (this.animated) {
                    // Each animation frame writes the height into the panel's layout params and
                    // requests layout, so the panel is visible at height 0 at the start.
                    ValueAnimator ofInt = ValueAnimator.ofInt(0, keyboardHeight);
                    ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            EmotionPanelViewBase.this.emotionPanel.getLayoutParams().height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                            EmotionPanelViewBase.this.requestLayout();
                        }
                    });
                    ofInt.setDuration(200L);
                    ofInt.setInterpolator(new AccelerateDecelerateInterpolator());
                    ofInt.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationCancel(Animator animator) {
                            EmotionPanelViewBase.this.animating = false;
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            EmotionPanelViewBase.this.animating = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }

                        @Override
                        public void onAnimationStart(Animator animator) {
                            EmotionPanelViewBase.this.animating = true;
                        }
                    });
                    ofInt.start();
                    return;
                }
                this.emotionPanel.getLayoutParams().height = keyboardHeight;
                requestLayout();
            }
        }
    }

    public boolean isKeyboardVisible() {
        return getKeyboardHeightNow() != 0;
    }

    abstract void restoreLayoutAfterToggle();

    /**
     * restoreKeyboard is true when the keyboard should come back in the panel's place.
     */
    public void hidePanel(boolean restoreKeyboard) {
        if (this.emotionButton != null && this.emotionPanel != null) {
            this.emotionButton.setSelected(false);
            // With restoreKeyboard true the panel is hidden and the keyboard brought back inside
            // the subclass's freeze and restore calls, mirroring showPanel's keyboard path.
            if (restoreKeyboard) {
                adjustLayoutBeforeToggle();
                if (this.emotionPanel.getVisibility() == View.VISIBLE) {
                    this.emotionPanel.setVisibility(View.GONE);
                }
                showKeyboard();
                restoreLayoutAfterToggle();
            } else if (this.animated) {
                // Shrinks from the current keyboard height to 0 and only sets GONE when the
                // animation ends, so the panel stays visible while it collapses.
                ValueAnimator ofInt = ValueAnimator.ofInt(getKeyboardHeight(), 0);
                ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        EmotionPanelViewBase.this.emotionPanel.getLayoutParams().height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                        EmotionPanelViewBase.this.requestLayout();
                    }
                });
                ofInt.setDuration(200L);
                ofInt.setInterpolator(new AccelerateInterpolator());
                ofInt.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animator) {
                        EmotionPanelViewBase.this.animating = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        EmotionPanelViewBase.this.animating = false;
                        if (EmotionPanelViewBase.this.emotionPanel.getVisibility() == View.VISIBLE) {
                            EmotionPanelViewBase.this.emotionPanel.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                        EmotionPanelViewBase.this.animating = true;
                    }
                });
                ofInt.start();
            } else if (this.emotionPanel.getVisibility() == View.VISIBLE) {
                this.emotionPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns false when no panel is bound or it is not visible; otherwise it hides it without
     * bringing the keyboard back and returns true.
     */
    public boolean dismissPanel() {
        View view = this.emotionPanel;
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        hidePanel(false);
        return true;
    }

    private void hideKeyboard() {
        EditText editText2 = this.editText;
        if (editText2 != null) {
            DeviceUtils2.hideSoftInput(this.context, editText2);
        }
    }

    /**
     * Focus is requested first so the keyboard toggle is aimed at the EditText.
     */
    protected void showKeyboard() {
        EditText editText2 = this.editText;
        if (editText2 != null) {
            editText2.requestFocus();
            DeviceUtils2.toggleKeyboard(this.context, this.editText);
        }
    }
}
