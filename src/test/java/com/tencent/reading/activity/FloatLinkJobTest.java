/*
 * Hands the agreed start's splash screen a float deep link as a new intent, then checks that the
 * float fragment shown carries the link's page address, decoded.
 */
package com.tencent.reading.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.tencent.reading.AgreedStart;
import com.tencent.reading.R;
import com.tencent.reading.module.detail.floatdetail.FloatFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatLinkJobTest {

    // A float link whose page address carries an encoded percent sign opens the float page over the launcher screen.
    @Test
    public void floatLinkWithAPercentSignOpensTheFloatPage() throws Exception {
        SplashActivity splash = AgreedStart.run();
        // Decoded once, %3A, %2F, %3F, %3D and %25 give :, /, ?, = and %, so the expected value
        // ends in a bare % sign.
        splash.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "qnreading://float?insert_style=float_detail&float_url=https%3A%2F%2Fshop.example.com%2Fsale%3Foff%3D50%25")));
        // Runs the posted work, the fragment commit included, before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = splash.getSupportFragmentManager().findFragmentById(R.id.fragment_message);
        assertTrue(String.valueOf(page), page instanceof FloatFragment);
        assertEquals("https://shop.example.com/sale?off=50%", page.getArguments().getString("float_url"));
        AgreedStart.drainIdlePool();
    }
}
