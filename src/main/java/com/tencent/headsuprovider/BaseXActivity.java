/*
 * Activity base that holds a presenter of type P, returns itself as host, and calls the
 * presenter's onDestroy after its own destruction.
 */
package com.tencent.headsuprovider;

import android.app.Activity;

public abstract class BaseXActivity<P extends Presenter> extends Activity implements ActivityHost {
    P presenter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public abstract P createPresenter();

    @Override
    public Activity getActivity() {
        return this;
    }
}
