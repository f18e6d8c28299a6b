package com.tencent.reading.minetab.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.minetab.customview.MineTabHeaderCellView;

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

    // A header cell laid out from its layout shows the name and the count that it is given.
    @Test
    public void aHeaderCellShowsItsNameAndCount() {
        MineTabHeaderCellView cell = new MineTabHeaderCellView(RuntimeEnvironment.getApplication(), null);
        cell.setCellName("评论");
        cell.setCellNumber("12");
        assertEquals("评论", ((TextView) cell.findViewById(R.id.mine_tab_better_header_cell_name)).getText().toString());
        assertEquals("12", ((TextView) cell.findViewById(R.id.mine_tab_better_header_cell_number)).getText().toString());
    }
}
