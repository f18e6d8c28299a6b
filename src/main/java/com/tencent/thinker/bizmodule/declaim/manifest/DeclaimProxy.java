/*
 * Implements the proxy interface by creating a DeclaimGuideView for the given activity and by
 * reading and writing one stored flag, "is_show_declaim_guide", through DeclaimPreferences.
 */
package com.tencent.thinker.bizmodule.declaim.manifest;

import android.app.Activity;

import com.tencent.reading.declaim.DeclaimGuideView2;
import com.tencent.reading.declaim.IDeclaimProxy;
import com.tencent.thinker.bizmodule.declaim.DeclaimPreferences;
import com.tencent.thinker.bizmodule.declaim.ui.view.DeclaimGuideView;

public class DeclaimProxy implements IDeclaimProxy {
    @Override
    public DeclaimGuideView2 createGuideView(Activity activity) {
        return new DeclaimGuideView(activity);
    }

    @Override
    public boolean shouldShowDeclaimGuide() {
        // The flag reads as true until a value is stored, so the guide counts as due until
        // setShouldShowDeclaimGuide(false) is called.
        return DeclaimPreferences.getFlag("is_show_declaim_guide", true);
    }

    @Override
    public void setShouldShowDeclaimGuide(boolean shouldShow) {
        DeclaimPreferences.setFlag("is_show_declaim_guide", shouldShow);
    }
}
