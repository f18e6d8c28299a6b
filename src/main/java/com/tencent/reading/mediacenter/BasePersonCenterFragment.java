package com.tencent.reading.mediacenter;

import com.tencent.lib.skin.base.BaseFragment;
import com.tencent.reading.utils.dimen.ImmersiveHelper;

public class BasePersonCenterFragment extends BaseFragment {
    /**
     * Never flinging by default. Subclasses override this.
     */
    public boolean isFling() {
        return false;
    }

    /**
     * Immersive when the hosting activity is an immersive host that has it on; false otherwise.
     */
    public boolean isImmersiveEnabled() {
        return getActivity() instanceof ImmersiveHelper.ImmersiveHost
                && ((ImmersiveHelper.ImmersiveHost) getActivity()).isImmersiveEnabled();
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
