package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.R;

/**
 * The pull-to-refresh view the favorites screens show while the list is empty. It is the pins
 * variant with the few members the favorites callers use on top: a list-style refresh listener,
 * a login button listener and onRefreshComplete.
 */
public class FavoritesPullRefreshView extends PinsPullRefreshView {

    /** Passed as the source to the list-style listener when the empty view is pulled. */
    public static final String REFRESH_SOURCE = "favorites_empty";

    private View.OnClickListener loginButtonClickedListener;

    public FavoritesPullRefreshView(Context context) {
        super(context);
    }

    public FavoritesPullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the listener the favorites list uses: a pull on the empty view is a user action, made
     * by hand.
     */
    public void setOnRefreshListener(final PullRefreshListView.RefreshListener listener) {
        if (listener == null) {
            super.setOnRefreshListener((OnRefreshListener) null);
            return;
        }
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(true, REFRESH_SOURCE, true);
            }
        });
    }

    /** Set on the empty layout's login button (btn_favorites_login) when it is there. */
    public void setLoginButtonClickedListener(View.OnClickListener listener) {
        this.loginButtonClickedListener = listener;
        View button = findViewById(R.id.btn_favorites_login);
        if (button != null) {
            button.setOnClickListener(listener);
        }
    }

    public View.OnClickListener getLoginButtonClickedListener() {
        return loginButtonClickedListener;
    }

    /** Ends a running refresh; on success the header tells so before it closes. */
    public void onRefreshComplete(boolean success) {
        finishRefresh(success);
    }
}
