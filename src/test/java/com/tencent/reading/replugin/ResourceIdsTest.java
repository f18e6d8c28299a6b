/*
 * Checks that fixed numeric resource ids in ResourceIds, MiniAppResourceIds and CardResources
 * resolve to the same layouts, views and strings as the generated R names. It also checks that a
 * custom view reads a styleable attribute passed by its number, and that FileProviderUtils builds
 * content URIs under the manifest's provider authority.
 */
package com.tencent.reading.replugin;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.cards.CardResources;
import com.tencent.reading.miniapp.MiniAppResourceIds;
import com.tencent.reading.minetab.view.MineTabHeaderTipView;
import com.tencent.reading.utils.FileProviderUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

    @Test
    public void pinnedNumbersAndRNamesFindTheSameResources() {
        Context context = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null root gives a detached view tree, which is all the findViewById
        // checks below need.
        View byNumber = inflater.inflate(ResourceIds.Layout2.activity_webvideo, null);
        View byName = inflater.inflate(R.layout.activity_webvideo, null);
        // Both id holders must pin one number, or layouts inflated through one holder would not
        // match ids looked up through the other.
        assertEquals(ResourceIds.Layout2.activity_webvideo, MiniAppResourceIds.Layout2.activity_webvideo);
        // Mapping the pinned number back to its entry name proves it points at this build's
        // activity_webvideo and not at some other layout.
        assertEquals("activity_webvideo",
                context.getResources().getResourceEntryName(ResourceIds.Layout2.activity_webvideo));
        assertTrue(byNumber.findViewById(MiniAppResourceIds.Id2.webVideoName) instanceof TextView);
        assertTrue(byName.findViewById(R.id.webVideo_btn_back) instanceof Button);
        // Resolved strings are compared rather than ids, so this holds even if CardResources keeps
        // its own number for the same entry.
        assertEquals(context.getString(R.string.icon_delete), context.getString(CardResources.StringIds.icon_delete));
    }

    @Test
    public void styleableArraysReadAttrsUnderTheFirstCommitsNumbers() {
        Context context = RuntimeEnvironment.getApplication();
        // 2130968737 is the one entry of MineTabHeaderTipView in the first commit's R$styleable arrays.
        MineTabHeaderTipView view = new MineTabHeaderTipView(context,
                Robolectric.buildAttributeSet().addAttribute(2130968737, "@color/c2").build());
        // If the styleable arrays hold a different attribute number, the view ignores the
        // attribute and this colour check fails.
        assertEquals(context.getResources().getColor(R.color.c2), view.getTipContent().getCurrentTextColor());
    }

    @Test
    public void sharedFilesGoThroughTheManifestsFileProvider() {
        Context context = RuntimeEnvironment.getApplication();
        Uri uri = FileProviderUtils.getFileUri(context, new File(context.getCacheDir(), "log.txt"));
        // The expected URI ties the provider authority and the "cache" path name to the cache
        // directory, so renaming either breaks this test.
        assertEquals("content://com.tencent.reading.fileprovider/cache/log.txt", uri.toString());
    }
}
