/*
 * Base view for one content page of a rose detail screen, typed by its ContentPresenter. init
 * stores the activity, channel, detail data and menu, and reads the item and channel id from the
 * intent. It then runs its hooks in a fixed order: onCloseTabTypeChanged, applyTheme in day mode,
 * bindFormatter and onInit. The presenter is attached in bindFormatter and unregistered when the
 * view leaves the window. The remaining methods are empty hooks or constant defaults for
 * subclasses to override.
 */
package com.tencent.reading.rose.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.model.pojo.rose.RoseLiveChannel;
import com.tencent.reading.rose.audio.RoseCommentMenu;
import com.tencent.reading.rose.drag.RoseListStatusListener;
import com.tencent.reading.rose.presenter.ContentPresenter;
import com.tencent.reading.rose.state.RoseStateManager;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.TouchInterceptor;
import com.tencent.reading.utils.StringUtils2;

public class RoseBaseContentView<T extends ContentPresenter> extends LinearLayout implements RoseStateManager.RecyclableView {
    protected BaseActivity activity;
    protected String chlId;
    protected RoseDetailData detailData;
    /**
     * Presenter for this page. bindFormatter and onDetachedFromWindow skip it while it is null.
     */
    protected T formatter;
    protected Item item;
    protected RoseLiveChannel liveChannel;
    protected RoseCommentMenu menu;
    protected String role;
    /**
     * Last colour mode passed to applyTheme, which is 0 right after init.
     */
    protected int themeMode;

    public RoseBaseContentView(Context context) {
        super(context);
        // 1 is LinearLayout.VERTICAL, so child views stack from top to bottom.
        setOrientation(1);
    }

    public RoseBaseContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(1);
    }

    public RoseBaseContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(1);
    }

    public T getFormatter() {
        return this.formatter;
    }

    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with attachView in bindFormatter, so the presenter stops talking to a view that
        // has left the window.
        if (this.formatter != null) {
            this.formatter.unregister();
        }
    }

    public void setListViewTouchEventHandler(TouchInterceptor touchEventHandler) {
    }

    public void setListStatusListener(RoseListStatusListener statusListener) {
    }

    protected void onInit() {
    }

    @Override
    public void applyTheme(int colorMode) {
        this.themeMode = colorMode;
    }

    public void onVisibilityChanged(int position, boolean visible) {
    }

    public void init(BaseActivity activity, Intent intent, RoseLiveChannel liveChannel, RoseDetailData detailData, RoseCommentMenu menu) {
        this.activity = activity;
        this.liveChannel = liveChannel;
        this.detailData = detailData;
        this.role = detailData.getRoseRole();
        this.menu = menu;
        if (intent != null) {
            Bundle extras = intent.getExtras();
            this.item = (Item) extras.getParcelable("com.tencent.reading.detail");
            this.chlId = extras.getString("com.tencent_news_detail_chlid");
            // A missing or empty channel id falls back to "favorites"; with a null intent, item
            // and chlId stay unset.
            if (StringUtils2.isEmpty(this.chlId)) {
                this.chlId = "favorites";
            }
        }
        // The close-tab type and theme are set before the presenter is attached, and onInit runs
        // last once all fields are in place.
        onCloseTabTypeChanged(detailData.getRoseCloseTabType());
        applyTheme(0);
        bindFormatter();
        onInit();
    }

    public void onRoseEvent(String msg, String source, int type, int code) {
    }

    public void setLoading(boolean loading) {
    }

    public boolean isReady() {
        // By default a page reports itself ready and never timed out, until a subclass overrides
        // these.
        return true;
    }

    public boolean isTimeout(long time) {
        return false;
    }

    protected void bindFormatter() {
        if (this.formatter != null) {
            this.formatter.attachView(this);
        }
    }

    protected void onCloseTabTypeChanged(int type) {
    }

    public void onDataLoaded(boolean deleted) {
    }

    /**
     * The page's header was tapped: the content goes back to its first row.
     */
    public void scrollToTop() {
    }

    public void onPause() {
    }

    public void onPageSelected(int arg) {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onStart() {
    }

    public void releaseFormatter() {
    }
}
