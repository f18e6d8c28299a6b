/*
 * A home-feed header that shows a tappable search bar, optionally with an extra group of views, or
 * hides itself, depending on the type passed to setType. init inflates the layout, installs a
 * throttled click handler that opens the search screen with the current channelId, reads the
 * header height, and calls setType(-1), so the box stays hidden until a caller sets a visible
 * type. The group is inflated from a ViewStub only once, on the first type-3 call with a layout
 * id. setHeaderHeight caps the stored height at the value read in init.
 */
package com.tencent.reading.search.view;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.search.SearchMarker;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.ThrottledClickListener;

import java.util.Properties;

public class SearchBoxList extends FrameLayout {
    /**
     * Shared by all instances and rewritten by every init with the dimension read there; a new
     * instance copies the old value into maxHeaderHeight before its init overwrites it.
     */
    public static int defaultHeaderHeight = 0;

    public Context context;

    public String channelId;

    private ViewStub groupStub;

    /**
     * -1 until setType is called; 3 and 9 show the box, and any other value hides it.
     */
    private int type = -1;

    private int searchBoxHeight;

    /**
     * Upper bound applied by setHeaderHeight.
     */
    private int maxHeaderHeight = SearchBoxList.defaultHeaderHeight;

    private LinearLayout searchBtnLayout;

    private LinearLayout rootLayout;

    private EditText searchInput;

    private ViewGroup groupLayout;

    private ViewGroup searchButtonLayout;

    public SearchMarker stateChangeListener;

    public @interface Type {
    }

    public SearchBoxList(Context context) {
        super(context);
        init(context);
    }

    public SearchBoxList(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public SearchBoxList(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    /**
     * i is a layout resource for the stub. Only the first call with i > 0 inflates it; later ids
     * are ignored because the stub is used up. With no group yet and i <= 0, the bar shows with no
     * group.
     */
    private void showSearchAndFocusTags(int i) {
        // The group layout is inflated lazily from the stub on first use.
        if (this.groupLayout == null && i > 0) {
            this.groupStub.setLayoutResource(i);
            this.groupLayout = (ViewGroup) this.groupStub.inflate();
        }
        this.rootLayout.setVisibility(View.VISIBLE);
        LogUploader.logDebug("SearchBoxList", "vertical cell remove all views (showSearchAndFocusTags)");
        this.searchButtonLayout.setVisibility(View.GONE);
        ViewGroup viewGroup = this.groupLayout;
        if (viewGroup != null) {
            viewGroup.setVisibility(View.VISIBLE);
        }
    }

    private void init(Context context) {
        this.context = context;
        initViews();
        initSearchClick();
        int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(2131166964);
        defaultHeaderHeight = dimensionPixelSize;
        this.maxHeaderHeight = dimensionPixelSize;
        this.searchBoxHeight = dimensionPixelSize;
        // Starts hidden; this must come after initViews, because setType touches rootLayout.
        setType(-1, null);
    }

    private void initViews() {
        LayoutInflater.from(this.context).inflate(2131559184, this, true);
        this.searchBtnLayout = (LinearLayout) findViewById(2131364328);
        this.groupStub = (ViewStub) findViewById(2131362737);
        this.rootLayout = (LinearLayout) findViewById(2131364327);
        this.searchInput = (EditText) findViewById(2131364354);
        this.searchButtonLayout = (RelativeLayout) findViewById(2131364330);
        // The input starts disabled with no input type; setInputEnabled(true) restores text input.
        setInputEnabled(false);
    }

    private void hideRootLayout() {
        LinearLayout linearLayout = this.rootLayout;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.GONE);
        }
    }

    private void initSearchClick() {
        // Calling setOnSearchBtnClickListener replaces this throttled listener entirely.
        this.searchBtnLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = KBIntentAgent.createIntent("NewsSearchActivity");
                intent.putExtra("source", 5);
                // channelId is read at click time, so a later setType changes what is sent.
                intent.putExtra("com.tencent_news_detail_chlid", SearchBoxList.this.channelId);
                SearchBoxList.this.context.startActivity(intent);
                Properties properties = new PropertiesSafeWrapper();
                // String.valueOf turns a null channelId into the text "null" in the report.
                properties.setProperty("chl_id", String.valueOf(SearchBoxList.this.channelId));
                // Entries from the video tab report a different event, and that event carries no
                // channel property.
                if (TextUtils.equals(AppManifest.getInstance().queryService(INavigateManager.class).getCurrentTab(), "video")) {
                    BossReporter.trackEvent(SearchBoxList.this.context, "boss_search_page_enter_from_video_tab");
                } else {
                    BossReporter.trackEventWithProperties(SearchBoxList.this.context, "boss_search_page_enter", properties);
                }
            }
        });
    }

    public void showSearchOnly() {
        this.rootLayout.setVisibility(View.VISIBLE);
        this.searchBtnLayout.setVisibility(View.VISIBLE);
        LogUploader.logDebug("SearchBoxList", "vertical cell remove all views (showSearchOnly)");
        this.searchButtonLayout.setVisibility(View.VISIBLE);
        if (this.groupLayout != null) {
            this.groupLayout.setVisibility(View.GONE);
        }
    }

    public ViewGroup getGroupLayout() {
        return this.groupLayout;
    }

    /**
     * Returns the inner root layout, not the topmost view of the hierarchy that View.getRootView
     * normally returns.
     */
    @Override
    public View getRootView() {
        return this.rootLayout;
    }

    public int getSearchBoxHeight() {
        return this.searchBoxHeight;
    }

    public View getSearchBoxList() {
        return this;
    }

    public ViewGroup getSearchButtonLayout() {
        return this.searchButtonLayout;
    }

    public EditText getSearchInputView() {
        return this.searchInput;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Example: with a maximum of 120, setHeaderHeight(200) stores 120 and setHeaderHeight(80)
     * stores 80, and a value equal to the current height skips requestLayout. Only the upper bound
     * is applied, so negative values are stored as given.
     */
    public void setHeaderHeight(int i) {
        int min = Math.min(i, this.maxHeaderHeight);
        if (this.searchBoxHeight == min) {
            return;
        }
        this.searchBoxHeight = min;
        requestLayout();
    }

    /**
     * Enabling also sets plain text input with the search IME action; disabling sets TYPE_NULL, so
     * the soft keyboard does not edit the field.
     */
    public void setInputEnabled(boolean z) {
        if (z) {
            this.searchInput.setEnabled(true);
            this.searchInput.setFocusable(true);
            this.searchInput.setFocusableInTouchMode(true);
            this.searchInput.setClickable(true);
            this.searchInput.setLongClickable(true);
            this.searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
            this.searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        } else {
            this.searchInput.setEnabled(false);
            this.searchInput.setFocusable(false);
            this.searchInput.setClickable(false);
            this.searchInput.setLongClickable(false);
            this.searchInput.setInputType(InputType.TYPE_NULL);
        }
    }

    public void setOnSearchBtnClickListener(View.OnClickListener onClickListener) {
        this.searchBtnLayout.setOnClickListener(onClickListener);
    }

    public void setStateChangeListener(SearchMarker searchMarker) {
        this.stateChangeListener = searchMarker;
    }

    /**
     * type and channelId are stored first in every case. setType(3, id, layoutRes) shows the bar
     * and group, inflating layoutRes on first use, and setType(3, id) passes -1; setType(9, id)
     * shows the bar with the group hidden; -1 and any other value hide rootLayout.
     */
    public void setType(int i, String str, int... iArr) {
        LogUploader.logDebug("SearchBoxList", "setType:" + i + " | channelId:" + str + " | this:" + hashCode());
        this.type = i;
        this.channelId = str;
        if (i != -1) {
            if (i == 3) {
                showSearchAndFocusTags((iArr == null || iArr.length <= 0) ? -1 : iArr[0]);
                return;
            } else {
                if (i != 9) {
                    hideSearchBox();
                    return;
                }
                showSearchOnly();
                return;
            }
        }
        hideRootLayout();
    }

    /**
     * Hides only rootLayout; this FrameLayout itself keeps its visibility.
     */
    public void hideSearchBox() {
        hideRootLayout();
    }
}
