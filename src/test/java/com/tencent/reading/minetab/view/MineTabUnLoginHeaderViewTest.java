package com.tencent.reading.minetab.view;

import android.view.View;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bootloader.init.privacy.PrivacyPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MineTabUnLoginHeaderViewTest {

    // The logged-out header shows the privacy agreement while it is needed, hides it once it is
    // agreed, and shows it again when it is needed again, as after the choice is taken back.
    @Test
    public void theAgreementShowsAgainWhenItIsNeededAgain() {
        MineTabUnLoginHeaderView header = new MineTabUnLoginHeaderView(RuntimeEnvironment.getApplication());
        PrivacyPrefs.setPrivacyChoice(AppGlobals.getApplication(), false);
        header.updatePrivacyView();
        assertEquals(View.VISIBLE, header.privacyText.getVisibility());

        PrivacyPrefs.setPrivacyChoice(AppGlobals.getApplication(), true);
        header.updatePrivacyView();
        assertEquals(View.GONE, header.privacyText.getVisibility());

        PrivacyPrefs.setPrivacyChoice(AppGlobals.getApplication(), false);
        header.updatePrivacyView();
        assertEquals(View.VISIBLE, header.privacyText.getVisibility());
    }
}
