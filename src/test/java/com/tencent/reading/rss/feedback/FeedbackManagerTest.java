/*
 * Uses the IFeedbackService registered in AppManifest, with the application context set in
 * ContextHolder before anything else. The first test shows that initView puts a hidden overlay
 * into the given parent and that show does nothing until a feedback with labels is bound. The
 * second binds one label, shows, lays the overlay out, taps the first tag and then submit, and
 * expects submit to hide. Both tests build the same feedback shape: label type 2 with a single
 * label.
 */
package com.tencent.reading.rss.feedback;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.ContextHolder;
import com.tencent.reading.R;
import com.tencent.reading.kbcontext.feeds.facade.feedback.IFeedbackService;
import com.tencent.reading.model.pojo.rss.FeedsFeedBack;
import com.tencent.reading.model.pojo.rss.LableListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackManagerTest {

    @Test
    public void registeredServiceShowsTheFeedbackOverlayOnlyOnceAFeedbackIsBound() {
        // The application context is held before the service is queried or its view built; each
        // test sets it itself.
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        IFeedbackService service = AppManifest.getInstance().queryService(IFeedbackService.class);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        service.initView(parent);
        View overlay = service.getRcmFeedbackView();
        // initView adds the overlay to the given parent and leaves it GONE.
        assertSame(parent, overlay.getParent());
        assertEquals(View.GONE, overlay.getVisibility());

        // With no feedback bound yet, show leaves the service not showing.
        service.show(0);
        assertFalse(service.isShowing());

        FeedsFeedBack feedback = new FeedsFeedBack();
        feedback.labelType = 2;
        feedback.labelTitle = "title";
        feedback.labelList = new ArrayList<>();
        LableListItem label = new LableListItem();
        label.id = "1";
        label.name = "tag";
        feedback.labelList.add(label);
        // Binding a feedback with one label is what lets the next show make the overlay visible.
        service.setFeedsFeedback(feedback);
        service.show(0);

        assertTrue(service.isShowing());
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    @Test
    public void submittingSelectedTagsHidesTheSubmitButton() {
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        IFeedbackService service = AppManifest.getInstance().queryService(IFeedbackService.class);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        service.initView(parent);
        FeedsFeedBack feedback = new FeedsFeedBack();
        feedback.labelType = 2;
        feedback.labelList = new ArrayList<>();
        LableListItem label = new LableListItem();
        label.id = "1";
        label.name = "tag";
        feedback.labelList.add(label);
        service.setFeedsFeedback(feedback);
        service.show(0);
        // Runs work that show posted to the main looper before the overlay is measured.
        shadowOf(Looper.getMainLooper()).idle();
        View overlay = service.getRcmFeedbackView();
        // An exact 1000 by 1000 pixel box gives the overlay and its tag list a real size before
        // the clicks.
        int box = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        overlay.measure(box, box);
        overlay.layout(0, 0, 1000, 1000);

        ((ViewGroup) overlay.findViewById(R.id.rcm_tag_list)).getChildAt(0).performClick();
        View submit = overlay.findViewById(R.id.feedback_view_submit);
        // Submit is visible once a tag is selected; tapping it hides it.
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
        assertEquals(View.GONE, submit.getVisibility());
    }
}
