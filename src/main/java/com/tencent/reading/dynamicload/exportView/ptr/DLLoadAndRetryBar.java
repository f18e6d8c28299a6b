/*
 * A list footer row that shows either a progress bar with a title or a single short message, and
 * offers a retry click on the title. Each constructor resolves a plugin context through
 * DLContextHelper and inflates the row into this view. The show methods then switch which of two
 * inner layouts is visible, and each returns early while mNeverShow is set. showFullWidthEmptyBar
 * and resumeFromFullWidthEmptyBar form a pair that swaps the row's margins and background.
 * applyBarTheme picks the background from type and the card-list flag.
 */
package com.tencent.reading.dynamicload.exportView.ptr;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.dynamicload.internal.DLContextHelper;
import com.tencent.reading.system.Application;

/**
 * 通用的可show loading bar 和可点击重试的点组件(动态加载用)
 */
public class DLLoadAndRetryBar extends LinearLayout {

    /**
     * Only applyBarTheme reads these values. Any type other than 0 or 1, such as UNKOWN, falls to
     * its default branch.
     */
    public static final int UNKOWN = -1;
    public static final int COMMENT_FOOTER = 0;
    public static final int TRANSPARENT_FOOTER = 1;

    /**
     * thisView is the outer row that dismiss hides. layout holds the progress bar and its title,
     * and shortLayout holds shortText. Each show method makes exactly one of the two inner layouts
     * visible.
     */
    protected LinearLayout thisView;

    protected LinearLayout layout;

    protected ProgressBar loadingBar;

    protected TextView loadingTile;

    protected LinearLayout shortLayout;

    protected TextView shortText;

    private Context context;

    /**
     * Stays true from showFullWidthEmptyBar until resumeFromFullWidthEmptyBar. While it is true,
     * applyBarTheme leaves the background untouched.
     */
    private boolean fullWidthEmpty = false;

    /**
     * These dimensions come from the application's resources, not from the plugin context.
     */
    private int emptyMarginVer = Application.getInstance().getResources().getDimensionPixelSize(R.dimen.rose_slideshow_comment_footer_empty_margin_ver);
    private int thisViewMarginHor = Application.getInstance().getResources().getDimensionPixelSize(R.dimen.load_and_retry_bar_thisview_margin_hor);

    protected boolean mNeverShow;

    public DLLoadAndRetryBar(Context context) {
        super(context);
        // The view itself is built on the caller's context, but inflation and theme lookups use
        // the plugin context stored here.
        this.context = DLContextHelper.getPluginContext(context);
        initView();
    }

    /**
     * type : either COMMENT_FOOTER or TRANSPARENT_FOOTER
     */
    public DLLoadAndRetryBar(Context context, int type) {
        super(context);
        this.context = DLContextHelper.getPluginContext(context);
        // initView does not read type. It only takes effect once applyBarTheme is called.
        this.type = type;
        initView();
    }

    public DLLoadAndRetryBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = DLContextHelper.getPluginContext(context);
        initView();
    }

    public void initView() {
        // attachToRoot is true, so the layout becomes a child of this view and the lookups below
        // search it. A missing id leaves a field null, and the show methods dereference these
        // fields without checks.
        LayoutInflater.from(context).inflate(R.layout.view_layout_loading_bar, this, true);
        loadingBar = (ProgressBar) findViewById(R.id.loading_progress);
        loadingTile = (TextView) findViewById(R.id.loading_textview);
        thisView = (LinearLayout) findViewById(R.id.loading_and_retry_bar);
        layout = (LinearLayout) findViewById(R.id.layout);
        shortLayout = (LinearLayout) findViewById(R.id.layout_short);
        shortText = (TextView) findViewById(R.id.loading_textview_short);
    }

    /**
     * With no initializer, type is 0, which is COMMENT_FOOTER, for the two constructors that take
     * no type.
     */
    private int type;

    public void applyBarTheme() {
        Resources r = context.getResources();

        // This is skipped while full-width empty so that the transparent background set by
        // showFullWidthEmptyBar survives.
        if (!fullWidthEmpty) {
            switch (type) {
                case COMMENT_FOOTER:
                    if (thisView != null)
                        thisView.setBackgroundResource(R.drawable.message_bg);
                    break;
                case TRANSPARENT_FOOTER:
                    if (thisView != null)
                        thisView.setBackgroundResource(R.drawable.translucent_background);
                    break;
                default:
                    if (isCardList) {
                        applyCardListStyle();
                    } else {
                        if (thisView != null)
                            thisView.setBackgroundColor(r.getColor(R.color.timeline_home_bg_color));
                    }
                    break;
            }
        }

        // The text colours are applied in every case, including the full-width empty state.
        int textColor = r.getColor(R.color.loading_bar_text_color);
        if (loadingTile != null)
            loadingTile.setTextColor(textColor);
        if (shortText != null)
            shortText.setTextColor(textColor);
    }

    public void setErrorMsg() {
        if (mNeverShow) {
            return;
        }
        thisView.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        shortLayout.setVisibility(View.VISIBLE);
        // The string is resolved through the view's own resources rather than through the plugin
        // context.
        shortText.setText(getResources().getString(R.string.loading_error));
    }

    public void setNewsSearchErrorMsg() {
        if (mNeverShow) {
            return;
        }
        thisView.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        shortLayout.setVisibility(View.VISIBLE);
        // This text is a literal string, not a string resource.
        shortText.setText("下拉显示下20条");
    }


    public void showManualMessage() {
        if (mNeverShow) {
            return;
        }
        thisView.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        shortLayout.setVisibility(View.VISIBLE);
        shortText.setText(R.string.click_for_loading_more);
    }

    public void showComplete() {

        if (mNeverShow) {
            return;
        }
        thisView.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        shortLayout.setVisibility(View.VISIBLE);
        shortText.setText(R.string.all_has_show);
    }

    public void setUserDefinedMsgFootBar(String msg) {
        if (mNeverShow) {
            return;
        }
        thisView.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        shortLayout.setVisibility(View.VISIBLE);
        // A null or empty message still switches to the short layout but keeps the previous text.
        if (msg != null && msg.length() > 0) {
            if (shortText != null) {
                shortText.setText(msg);
            }
        }
    }

    public void showLoadingBar() {
        if (mNeverShow) {
            return;
        }
        thisView.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
        shortLayout.setVisibility(View.GONE);
        // setRetryButtonOnClickListener targets loadingTile, so the retry click is only reachable
        // while this layout is visible.
        loadingTile.setText(R.string.loading_wait);
    }


    public void showNoIndicatorBar(String msg) {
        if (mNeverShow) {
            return;
        }
        thisView.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        shortLayout.setVisibility(View.VISIBLE);
        // A null msg throws here.
        shortText.setText(msg.trim());
    }

    public void showFullWidthEmptyBar(String msg) {
        // Margins, background and text are set even while mNeverShow is set; the row is shown
        // only without it.
        fullWidthEmpty = true;

        // The cast needs thisView to hold LinearLayout layout params. The vertical margins come
        // from emptyMarginVer and the horizontal margins are cleared.
        LayoutParams params = (LayoutParams) thisView.getLayoutParams();
        params.topMargin = emptyMarginVer;
        params.bottomMargin = emptyMarginVer;
        params.leftMargin = 0;
        params.rightMargin = 0;
        thisView.setLayoutParams(params);
        thisView.setBackgroundResource(R.drawable.transparent_pic);
        shortText.setText(msg);
        if (!mNeverShow) {
            thisView.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
            shortLayout.setVisibility(View.VISIBLE);
        }
    }

    public void resumeFromFullWidthEmptyBar() {
        // This does nothing unless showFullWidthEmptyBar ran first. It restores zero vertical
        // margins and thisViewMarginHor on both sides.
        if (fullWidthEmpty) {
            LayoutParams params = (LayoutParams) thisView.getLayoutParams();
            params.topMargin = 0;
            params.bottomMargin = 0;
            params.leftMargin = thisViewMarginHor;
            params.rightMargin = thisViewMarginHor;
            thisView.setLayoutParams(params);

            fullWidthEmpty = false;
            // The flag is cleared first so that applyBarTheme repaints the background by type
            // instead of skipping it.
            applyBarTheme();
        }
    }

    public void dismiss() {
        thisView.setVisibility(View.GONE);
    }

    /**
     * Passing false does not show the row again. It stays hidden until a show method runs.
     */
    public void setNeverShow(boolean neverShow) {
        mNeverShow = neverShow;
        dismiss();
    }

    /**
     * @return 底部"点击加载更多/加载更多" shortText
     */
    public TextView getShortText() {
        return shortText;
    }

    public void setRetryButtonOnClickListener(View.OnClickListener listener) {
        loadingTile.setOnClickListener(listener);
    }

    public void setShortText(TextView shortText) {
        // Later messages and applyBarTheme's text colour go to the supplied view instead of the
        // inflated one.
        this.shortText = shortText;
    }

    public void setType(int type) {
        this.type = type;
    }

    private boolean isCardList = false;//是否是卡片列表样式

    /**
     * 卡片列表样式
     */
    public void setIsCardList(boolean isCardList) {
        // This is only read in applyBarTheme's default branch, so it has no effect for
        // COMMENT_FOOTER or TRANSPARENT_FOOTER.
        this.isCardList = isCardList;
    }

    /**
     * 应用卡片列表样式
     */
    private void applyCardListStyle(){
        // All four margins are cleared and a divider drawable replaces the background.
        // resumeFromFullWidthEmptyBar later resets only the margins it knows about.
        if(thisView != null){
            LayoutParams params = (LayoutParams) thisView.getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.topMargin = 0;
            params.bottomMargin = 0;
            thisView.setLayoutParams(params);
            thisView.setBackgroundResource(R.drawable.gallery_list_divider);
        }
    }
}
