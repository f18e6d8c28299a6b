/*
 * Builds a detail screen from an article item and creates it, then checks that the guide's
 * lifecycle fragment, found by its tag, is attached to the screen's fragment manager.
 */
package com.tencent.reading.promotion.redenvelope.welfare;

import android.content.Intent;
import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;

import com.tencent.reading.guide.dialog.GuideDialogHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rose.RoseCommentOnLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WelfareFloatOnDetailTest {

    // A detail screen asks the registered IWelfareService for its welfare and back-app floats in
    // AbsDetailActivity.onCreate; the service hangs the guide's lifecycle fragment on the screen.
    @Test
    public void aDetailScreenGetsTheWelfareFloatHostFromTheRegisteredService() {
        Item item = new Item();
        item.setId("a1");
        item.setThumbnails(new String[]{"https://example.com/t.png"});
        // The item goes in as an extra under the detail key; the cast makes the Parcelable
        // overload of putExtra the one chosen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoseCommentOnLiveActivity.class)
                .putExtra("com.tencent.reading.detail", (Parcelable) item);
        ActivityController<RoseCommentOnLiveActivity> screen = Robolectric.buildActivity(RoseCommentOnLiveActivity.class, intent);

        // Only create runs, because the floats are asked for in onCreate; the later lifecycle
        // steps are not needed for this check.
        screen.create();

        FragmentManager fragments = screen.get().getSupportFragmentManager();
        // The fragment may be added by a transaction that is still pending, so pending
        // transactions are run before the tag is looked up.
        fragments.executePendingTransactions();
        assertTrue(fragments.findFragmentByTag("GuideLifeCycleFragment") instanceof GuideDialogHelper.GuideLifeCycleFragment);
    }
}
