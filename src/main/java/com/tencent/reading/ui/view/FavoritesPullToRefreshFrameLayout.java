package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.R;

/**
 * The frame of the favorites screens: the common PullToRefreshFrameLayout (list, shadows, loading
 * states, getPullToRefreshListView, setRetryButtonClickedListener, setListStatus) with the empty
 * pull-to-refresh view and the login state the favorites callers use on top.
 */
public class FavoritesPullToRefreshFrameLayout extends PullToRefreshFrameLayout {

    private FavoritesPullRefreshView emptyPullRefreshView;

    private boolean login;

    public FavoritesPullToRefreshFrameLayout(Context context) {
        super(context);
    }

    public FavoritesPullToRefreshFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavoritesPullToRefreshFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The favorites frame's own layout: its list is a FavoritesPullRefreshListView, beside the empty view. */
    @Override
    protected int getResId() {
        return R.layout.favorites_pull_to_refresh_layout;
    }

    @Override
    public FavoritesPullRefreshListView getPullToRefreshListView() {
        return (FavoritesPullRefreshListView) super.getPullToRefreshListView();
    }

    /** The empty view (id empty_pull_refresh_view), looked up once; null when the layout has none. */
    public FavoritesPullRefreshView getmEmptyPullRefreshView() {
        if (emptyPullRefreshView == null) {
            emptyPullRefreshView = (FavoritesPullRefreshView) findViewById(R.id.empty_pull_refresh_view);
        }
        return emptyPullRefreshView;
    }

    /** The login button of the empty layout (btn_favorites_login) shows only while logged out. */
    public void setLogin(boolean login) {
        this.login = login;
        View button = findViewById(R.id.btn_favorites_login);
        if (button != null) {
            button.setVisibility(login ? View.GONE : View.VISIBLE);
        }
    }

    public boolean isLogin() {
        return login;
    }
}
