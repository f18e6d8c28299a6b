/*
 * Inflates one layout holding two rows, a loading row (progress bar and title) and a short text
 * row, and each show method makes the bar visible with one of them. Every show method checks
 * mNeverShow first and does nothing while it is set. applyBarTheme picks the background from
 * darkMode, type, isCardList and fullWidthEmpty, and it runs at construction and from setDarkmode
 * and resumeFromFullWidthEmptyBar. The "all shown" lines sit in a static map, so every bar of a
 * footer type shares them. The retry listener is set on the loading title.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.reading.R;

/**
 * 列表底部的加载条: shows a loading row while more items load, and a short text row for the other
 * states (error, all shown, click to load more, a message of the caller's). Clicking it is the
 * caller's retry.
 */
public class LoadAndRetryBar extends LinearLayout {

    public static final int UNKOWN = -1;
    /**
     * applyBarTheme gives COMMENT_FOOTER the message background and TRANSPARENT_FOOTER a
     * translucent one; any other value falls through to the card-list or plain timeline style.
     */
    public static final int COMMENT_FOOTER = 0;
    public static final int TRANSPARENT_FOOTER = 1;

    /** Told when the loading row is hidden for a short-text state. */
    public interface OnHideLoadingLayoutListener {
        void onHideLoadingLayout();
    }

    protected LinearLayout thisView;
    protected LinearLayout layout;
    protected ProgressBar loadingBar;
    protected TextView loadingTile;
    protected LinearLayout shortLayout;
    protected TextView shortText;
    protected Paint mBorderPaint = new Paint();
    /**
     * While true, every show method returns at once, but dismiss, the theme calls and
     * showFullWidthEmptyBar's margin and background changes still take effect.
     */
    protected boolean mNeverShow;

    /** The "all shown" lines that lists registered, by footer type. */
    private static final SparseArray<String> COMPLETE_TEXTS = new SparseArray<>();

    /**
     * Left at 0 by the constructors that take no type, so those bars get COMMENT_FOOTER styling.
     */
    private int type;
    private boolean isCardList;
    private boolean darkMode;
    /**
     * While true, applyBarTheme leaves the background alone, so the transparent one from
     * showFullWidthEmptyBar stays; only the text colour is set.
     */
    private boolean fullWidthEmpty;
    private OnHideLoadingLayoutListener hideLoadingLayoutListener;

    public LoadAndRetryBar(Context context) {
        super(context);
        initView();
    }

    /**
     * type : COMMENT_FOOTER, TRANSPARENT_FOOTER or a list's own footer type
     */
    public LoadAndRetryBar(Context context, int type) {
        super(context);
        // Set before initView, because initView applies the theme, and the theme reads type.
        this.type = type;
        initView();
    }

    public LoadAndRetryBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The views must be found before applyBarTheme runs, since the theme and every show method use
     * them.
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_layout_loading_bar, this, true);
        loadingBar = (ProgressBar) findViewById(R.id.loading_progress);
        loadingTile = (TextView) findViewById(R.id.loading_textview);
        thisView = (LinearLayout) findViewById(R.id.loading_and_retry_bar);
        layout = (LinearLayout) findViewById(R.id.layout);
        shortLayout = (LinearLayout) findViewById(R.id.layout_short);
        shortText = (TextView) findViewById(R.id.loading_textview_short);
        // Called during construction, so a subclass override runs before that subclass's own field
        // initialisers.
        initBorderPaint();
        applyBarTheme();
    }

    /** Subclasses that draw a border set its stroke here. */
    protected void initBorderPaint() {
        mBorderPaint.setAntiAlias(true);
    }

    public void applyBarTheme() {
        Resources r = getResources();
        // Priority, checked in order: dark mode first, then footer type, then card list, then the
        // plain colour; for example, a dark COMMENT_FOOTER bar gets a transparent background, not
        // the message one.
        if (!fullWidthEmpty && thisView != null) {
            if (darkMode) {
                thisView.setBackgroundColor(Color.TRANSPARENT);
            } else if (type == COMMENT_FOOTER) {
                thisView.setBackgroundResource(R.drawable.message_bg);
            } else if (type == TRANSPARENT_FOOTER) {
                thisView.setBackgroundResource(R.drawable.translucent_background);
            } else if (isCardList) {
                applyCardListStyle();
            } else {
                thisView.setBackgroundColor(r.getColor(R.color.timeline_home_bg_color));
            }
        }
        // In dark mode the text is white at alpha 0x99 (153 of 255, about 60%).
        int textColor = darkMode ? 0x99FFFFFF : r.getColor(R.color.loading_bar_text_color);
        if (loadingTile != null) {
            loadingTile.setTextColor(textColor);
        }
        if (shortText != null) {
            shortText.setTextColor(textColor);
        }
    }

    /** Dark lists (immersive video) show the bar on a clear background with light text. */
    public void setDarkmode(boolean darkMode) {
        this.darkMode = darkMode;
        applyBarTheme();
    }

    /**
     * A null text leaves the previous string in place; hiding the loading row also fires the hide
     * listener.
     */
    private void showShortText(CharSequence text) {
        thisView.setVisibility(View.VISIBLE);
        hideLoadingLayout();
        shortLayout.setVisibility(View.VISIBLE);
        if (text != null) {
            shortText.setText(text);
        }
    }

    /** Hides the loading row and tells the listener. */
    protected void hideLoadingLayout() {
        layout.setVisibility(View.GONE);
        if (hideLoadingLayoutListener != null) {
            hideLoadingLayoutListener.onHideLoadingLayout();
        }
    }

    public void setOnHideLoadingLayoutListener(OnHideLoadingLayoutListener listener) {
        this.hideLoadingLayoutListener = listener;
    }

    public void showErrorMsg() {
        if (!mNeverShow) {
            showShortText(getResources().getString(R.string.loading_error));
        }
    }

    public void setNewsSearchErrorMsg() {
        if (!mNeverShow) {
            showShortText("下拉显示下20条");
        }
    }

    public void showManualMessage() {
        if (!mNeverShow) {
            showShortText(getResources().getString(R.string.click_for_loading_more));
        }
    }

    public void showComplete() {
        if (!mNeverShow) {
            // A type with no registered line falls back to the shared all_has_show string.
            String text = COMPLETE_TEXTS.get(type);
            showShortText(text != null ? text : getResources().getString(R.string.all_has_show));
        }
    }

    /** A list's own "all shown" line, for every bar of this footer type. */
    public void register(int type, String completeText) {
        // The map is static, so this changes the line for every bar of that type, even bars made
        // earlier, from their next showComplete; a second register for the same type replaces the
        // first.
        COMPLETE_TEXTS.put(type, completeText);
    }

    /** A null or empty message keeps the previous text. */
    public void showUserDefinedMsgFootBar(String msg) {
        if (!mNeverShow) {
            // An empty message is turned into null, which showShortText takes as "keep the current
            // text".
            showShortText(msg != null && msg.length() > 0 ? msg : null);
        }
    }

    /**
     * Shows the drawable (e.g. a forward arrow) at the end of the short text row; null clears it.
     */
    public void showRightDrawable(Drawable drawable) {
        if (shortText != null) {
            // The drawable is sized to its intrinsic bounds.
            shortText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    public void showLoadingBar() {
        if (mNeverShow) {
            return;
        }
        // Unlike the short-text states, showing the loading row does not notify the hide listener.
        thisView.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
        shortLayout.setVisibility(View.GONE);
        loadingTile.setText(R.string.loading_wait);
    }

    public void showNoIndicatorBar(String msg) {
        if (!mNeverShow) {
            // msg must not be null, since trim is called on it.
            showShortText(msg.trim());
        }
    }

    public void showFullWidthEmptyBar(String msg) {
        // The flag and the new margins and background are applied even when mNeverShow is set;
        // only the text is skipped. Top and bottom margins get the vertical dimension, and the
        // sides get zero.
        fullWidthEmpty = true;
        MarginLayoutParams params = (MarginLayoutParams) thisView.getLayoutParams();
        int margin = getResources().getDimensionPixelSize(R.dimen.rose_slideshow_comment_footer_empty_margin_ver);
        params.topMargin = margin;
        params.bottomMargin = margin;
        params.leftMargin = 0;
        params.rightMargin = 0;
        thisView.setLayoutParams(params);
        thisView.setBackgroundResource(R.drawable.transparent_pic);
        if (!mNeverShow) {
            showShortText(msg);
        }
    }

    public void resumeFromFullWidthEmptyBar() {
        // Does nothing unless the full-width state is on. The sides get the horizontal dimension
        // back and top and bottom are set to 0; then the theme is applied again now that the flag
        // no longer blocks the background.
        if (fullWidthEmpty) {
            MarginLayoutParams params = (MarginLayoutParams) thisView.getLayoutParams();
            int margin = getResources().getDimensionPixelSize(R.dimen.load_and_retry_bar_thisview_margin_hor);
            params.topMargin = 0;
            params.bottomMargin = 0;
            params.leftMargin = margin;
            params.rightMargin = margin;
            thisView.setLayoutParams(params);
            fullWidthEmpty = false;
            applyBarTheme();
        }
    }

    public void dismiss() {
        // Only the outer row is hidden; the inner rows keep their visibility until the next show
        // method sets them.
        thisView.setVisibility(View.GONE);
    }

    /** The bar is hidden either way; with neverShow no state shows it again. */
    public void setNeverShow(boolean neverShow) {
        mNeverShow = neverShow;
        dismiss();
    }

    public TextView getShortText() {
        return shortText;
    }

    public void setShortText(TextView shortText) {
        // Swaps the view that the show methods and the theme write to; it is not added to the
        // layout here.
        this.shortText = shortText;
    }

    public void setRetryButtonOnClickListener(View.OnClickListener listener) {
        // The listener goes on the loading title, not on the whole bar or the short text row.
        loadingTile.setOnClickListener(listener);
    }

    public void setType(int type) {
        // The theme is not applied again here; call applyBarTheme for the new type's background.
        this.type = type;
    }

    /** The bar's background in a theme that sets its own colour. */
    public void changeBackGroundColor(int color) {
        // A later applyBarTheme, for example from setDarkmode, replaces this colour.
        if (thisView != null) {
            thisView.setBackgroundColor(color);
        }
    }

    /** Space kept below the bar's row. */
    public void setBottomMargin(int bottomMargin) {
        // Does nothing when there is no outer row or it has no layout params yet.
        MarginLayoutParams params = thisView == null ? null : (MarginLayoutParams) thisView.getLayoutParams();
        if (params != null) {
            params.bottomMargin = bottomMargin;
            thisView.setLayoutParams(params);
        }
    }

    /** 卡片列表样式 */
    public void setIsCardList(boolean isCardList) {
        // Takes effect on the next applyBarTheme, and then only when the bar is not dark and its
        // type is neither COMMENT_FOOTER nor TRANSPARENT_FOOTER.
        this.isCardList = isCardList;
    }

    private void applyCardListStyle() {
        MarginLayoutParams params = (MarginLayoutParams) thisView.getLayoutParams();
        if (params != null) {
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.topMargin = 0;
            params.bottomMargin = 0;
            thisView.setLayoutParams(params);
        }
        thisView.setBackgroundResource(R.drawable.gallery_list_divider);
    }
}
