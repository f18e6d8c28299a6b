package com.tencent.reading.module.fullscreensurprise.redenvelopes;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.reading.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeInviteDialogFragmentTest {

    // An envelope that came without a link keeps its dialog open when its button is tapped, and
    // opens no page.
    @Test
    public void theButtonOfAnEnvelopeWithoutALinkOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle data = new Bundle();
        data.putParcelable("RED_ENVELOPE_KEY", new FullScreenRedEnvelopeInfo());
        RedEnvelopeInviteDialogFragment.showDialog(activity, data);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RedEnvelopeInviteDialogFragment dialog = (RedEnvelopeInviteDialogFragment)
                activity.getFragmentManager().findFragmentByTag("RedEnvelopeInviteDialogFragment");
        shadowOf(activity).clearNextStartedActivities();

        assertTrue(dialog.getDialog().findViewById(R.id.red_envelope_jump_tv).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog() != null && dialog.getDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
