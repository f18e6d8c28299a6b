package com.tencent.reading.mediacenter;

import com.tencent.lib.skin.base.BaseFragment;

public class BasePersonCenterFragment extends BaseFragment {
    /**
     * Never flinging by default. Subclasses override this.
     */
    public boolean isFling() {
        return false;
    }

    public void onBackPressed() {

    }

    /**
     * Quitting goes through onBackPressed, so one override covers both paths.
     */
    public void quitActivity() {
        onBackPressed();
    }
}
